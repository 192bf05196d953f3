/*
 * Reads the server's public theme list through the injected HttpRequestFactory and builds the
 * per-theme download URLs that DownloadedThemeDAOImpl later fetches.
 */
package app.theme.data;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.PublicTheme;
import app.network.HttpHeaders;
import app.network.HttpMethod;
import app.network.HttpRequestFactory;
import app.network.HttpResponse;
import app.network.error.ApiException;
import app.network.HttpClientFactory;

public final class ThemeStoreApiImpl implements ThemeService {
    private static final String THEME_API = "https://memo.example/theme/api/1/theme";
    private final HttpRequestFactory client;

    /**
     * Requests go through client; context and clientFactory hold nothing it needs.
     */
    public ThemeStoreApiImpl(Context context, HttpClientFactory clientFactory, HttpRequestFactory client) {
        this.client = client;
    }

    @Override
    public String buildThemeUrl(int id, String token) {
        String url = THEME_API + "/" + id + "/download";
        // Example: id 7 with a null token gives THEME_API followed by /7/download. The token "a b"
        // then adds ?token=a%20b, because Uri.encode escapes characters that are not URL-safe.
        return token == null ? url : url + "?token=" + Uri.encode(token);
    }

    /**
     * Names come in the device's language where the server has one.
     */
    @Override
    public List<PublicTheme> getPublicThemes() throws Exception {
        HttpResponse response = client.request(HttpMethod.GET, THEME_API, new HttpHeaders(), "");
        // Any status other than 200 throws ApiException before the body is parsed.
        if (response.getStatus() != 200) {
            throw new ApiException("wrong status code " + response.getStatus());
        }
        // The body must be a JSON object with a results array. A missing key makes getJSONArray
        // throw JSONException, and an empty array yields an empty list.
        JSONArray results = new JSONObject(response.getBody()).getJSONArray("results");
        // The language code, such as ja or en, is passed to every fromJson call, and the server's
        // order is kept.
        String language = Locale.getDefault().getLanguage();
        List<PublicTheme> themes = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            themes.add(PublicTheme.CREATOR.fromJson(results.getJSONObject(i), language));
        }
        return themes;
    }
}
