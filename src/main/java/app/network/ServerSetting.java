/*
 * Static helper only: the private constructor blocks instances. The override is read from system
 * properties on every resolve call, so a change takes effect at once, and a URL the pattern does
 * not match is returned unchanged.
 */
package app.network;

/**
 * Points the server URLs of the app at another server: the JVM system property
 * "memostocker.server" (for example http://127.0.0.1:8080) replaces the scheme and host of every
 * URL. Without it the URLs stay as the code names them.
 */
public final class ServerSetting {
    private ServerSetting() {
    }

    public static String resolve(String url) {
        String server = System.getProperty("memostocker.server", "");
        if (server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }
}
