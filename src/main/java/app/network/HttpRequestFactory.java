/*
 * Contract for sending a request built from a method, URL, headers and body string, returning an
 * HttpResponse.
 */
package app.network;

public interface HttpRequestFactory {
    HttpResponse request(HttpMethod httpMethod, String url, HttpHeaders httpHeaders, String body);
}
