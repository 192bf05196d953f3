package app.network2;

import app.network.HttpHeaders;
import app.network.HttpMethod;
import app.network.HttpRequestFactory;
import app.network.HttpResponse2;

import e.s.b.d_2;
import e.s.b.f_2;

import f.b0;
import f.c0;
import f.d0;
import f.e0;
import f.x;
import f.y;

import java.util.List;
import java.util.Map;

public final class HttpTransport implements HttpRequestFactory {
    private static final x JSON_MEDIA_TYPE = x.e_3.a("application/json; charset=utf-8");
    private final y client = new y();

    public static final class Marker {
        private Marker() {
        }

        public /* synthetic */ Marker(d_2 defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Each value of a multi-valued header is added separately, in list order, so repeated headers
     * keep every value.
     */
    private final HttpHeaders convertHeaders(d0 response) {
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, List<String>> entry : response.l().c().entrySet()) {
            for (String value : entry.getValue()) {
                headers.add(entry.getKey(), value);
            }
        }
        return headers;
    }

    /**
     * Any throwable, including the "undefined" exception for an unsupported method, reaches the
     * caller unchanged through sneakyThrow without being declared.
     */
    @Override // app.network.HttpRequestFactory
    public HttpResponse2 request(HttpMethod httpMethod, String url, HttpHeaders httpHeaders, String body) {
        try {
            b0.a_2 builder;
            f_2.b(httpMethod, "method");
            f_2.b(url, "url");
            f_2.b(httpHeaders, "header");
            f_2.b(body, "body");
            switch (httpMethod) {
                case GET:
                    builder = new b0.a_2();
                    builder.b(url);
                    builder.b();
                    break;
                case POST:
                    builder = new b0.a_2();
                    builder.b(url);
                    // POST and PUT send the body with the media type "application/json;
                    // charset=utf-8". GET sends no body.
                    builder.a(c0.a.a(body, JSON_MEDIA_TYPE));
                    break;
                case PUT:
                    builder = new b0.a_2();
                    builder.b(url);
                    builder.b(c0.a.a(body, JSON_MEDIA_TYPE));
                    break;
                default:
                    throw new Exception("undefined");
            }
            for (e.f_2<String, String> pair : httpHeaders.toPairs()) {
                builder.a(pair.c(), pair.d());
            }
            d0 response = this.client.a(builder.a()).l();
            // The same call runs on success and on failure, with the throwable passed in on
            // failure, before the result returns or the error propagates.
            try {
                int code = response.i();
                HttpHeaders responseHeaders = convertHeaders(response);
                e0 responseBody = response.f();
                if (responseBody != null) {
                    HttpResponse2 httpResponse2 = new HttpResponse2(code, responseHeaders, responseBody.i());
                    e.r.a_2.a(response, null);
                    return httpResponse2;
                }
                // With no response body this path never returns a value. Throwing null raises a
                // NullPointerException, which the catch below handles like any other failure.
                f_2.a();
                throw null;
            } catch (Throwable th) {
                e.r.a_2.a(response, th);
                throw th;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so this throw is never reached. It only lets the method
            // compile without a return.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
