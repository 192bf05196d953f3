/*
 * Implements HttpTag; its constructor ignores the config argument and it keeps no state.
 */
package app.network;

public class HttpClientFactory implements HttpTag {
    public HttpClientFactory(Object config) {
    }
}
