/*
 * Performs synchronous HTTP calls through OkHttp. request passes the URL through
 * ServerSetting.resolve, builds a Request for the given method, adds each header pair and executes
 * the call. The status code, every response header and the body text are copied into an
 * HttpResponse before the response is closed. Any failure, including checked exceptions from
 * OkHttp, is rethrown unchanged through sneakyThrow although request declares none. All four
 * arguments must be non-null, so GET and DELETE still need a body string, which they do not send.
 */
package app.network;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpTransport implements HttpRequestFactory {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * One client per transport; OkHttp keeps its connection and thread pools inside the client, so
     * reusing it lets every request share them.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static final class Marker {
        private Marker() {
        }

        public /* synthetic */ Marker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final HttpHeaders convertHeaders(Response response) {
        HttpHeaders headers = new HttpHeaders();
        // Repeated header names arrive grouped in one list; each value is added separately so none
        // is lost.
        for (Map.Entry<String, List<String>> entry : response.headers().toMultimap().entrySet()) {
            for (String value : entry.getValue()) {
                headers.add(entry.getKey(), value);
            }
        }
        return headers;
    }

    @Override // app.network.HttpRequestFactory
    public HttpResponse request(HttpMethod httpMethod, String url, HttpHeaders httpHeaders, String body) {
        try {
            Request.Builder builder;
            Intrinsics.checkParameterIsNotNull(httpMethod, "method");
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(httpHeaders, "header");
            Intrinsics.checkParameterIsNotNull(body, "body");
            url = ServerSetting.resolve(url);
            switch (httpMethod) {
                case GET:
                    builder = new Request.Builder();
                    builder.url(url);
                    builder.get();
                    break;
                case POST:
                    builder = new Request.Builder();
                    builder.url(url);
                    // POST and PUT send the body with the media type "application/json;
                    // charset=utf-8". GET and DELETE send no body.
                    builder.post(RequestBody.create(body, JSON_MEDIA_TYPE));
                    break;
                case PUT:
                    builder = new Request.Builder();
                    builder.url(url);
                    builder.put(RequestBody.create(body, JSON_MEDIA_TYPE));
                    break;
                case DELETE:
                    builder = new Request.Builder();
                    builder.url(url);
                    builder.delete();
                    break;
                default:
                    // Any other HttpMethod constant fails here, and this exception leaves through
                    // sneakyThrow like every other failure.
                    throw new Exception("undefined");
            }
            for (Pair<String, String> pair : httpHeaders.toPairs()) {
                // addHeader keeps earlier values for the same name instead of replacing them.
                builder.addHeader(pair.getFirst(), pair.getSecond());
            }
            // execute() blocks the calling thread until the response arrives; on Android's main
            // thread, network access throws NetworkOnMainThreadException.
            Response response = this.client.newCall(builder.build()).execute();
            try {
                int code = response.code();
                HttpHeaders responseHeaders = convertHeaders(response);
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body into memory, so it must run before the
                    // response is closed.
                    HttpResponse httpResponse = new HttpResponse(code, responseHeaders, responseBody.string());
                    CloseableKt.closeFinally(response, null);
                    return httpResponse;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (Throwable th) {
                // Closes the response and rethrows, with any failure from closing added to th as
                // suppressed.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
