/*
 * Holds a status code, headers and an optional body as returned by the request client. The fields
 * are private and have no setters, and value-style hashCode, equals and toString cover all three.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * The body may be null, and both hashCode and equals allow for that.
 */
public final class HttpResponse {
    private String body;
    private HttpHeaders header;
    private int status;

    public HttpResponse(int status, HttpHeaders header, String body) {
        // The Kotlin null check throws at once for a null header, so header is never null in an
        // instance built here.
        Intrinsics.checkParameterIsNotNull(header, "header");
        this.status = status;
        this.header = header;
        this.body = body;
    }

    public final String getBody() {
        return this.body;
    }

    public final HttpHeaders getHeader() {
        return this.header;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * HttpHeaders keeps Object's identity hashCode, so equal-looking responses with separate
     * header objects usually hash differently.
     */
    @Override
    public int hashCode() {
        // Example: status 200, a header hash h and a null body give (200 * 31 + h) * 31 + 0, since
        // a null body counts as 0.
        int hashCode = this.status * 31;
        HttpHeaders httpHeaders = this.header;
        hashCode = (hashCode + (httpHeaders != null ? httpHeaders.hashCode() : 0)) * 31;
        String str = this.body;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HttpResponse(status=" + this.status + ", header=" + this.header + ", body=" + this.body + ")";
    }

    /**
     * This needs the same header instance, since HttpHeaders does not override equals; status and
     * body are compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise the other object must be an HttpResponse
        // with the same status, and Intrinsics.areEqual compares header and body without failing
        // on null.
        if (this != obj) {
            if (obj instanceof HttpResponse) {
                HttpResponse httpResponse = (HttpResponse) obj;
                if (this.status == httpResponse.status && Intrinsics.areEqual(this.header, httpResponse.header) && Intrinsics.areEqual(this.body, httpResponse.body)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
