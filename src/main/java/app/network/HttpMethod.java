/*
 * The four HTTP verbs that HttpRequestFactory.request accepts.
 */
package app.network;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
