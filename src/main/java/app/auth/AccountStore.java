/*
 * Sends the id and password as a JSON body to the login endpoint, turns a 200 reply into a
 * UserInfo, and saves its two fields in the account preferences, where loadAccount reads them
 * back. Every read and write goes through prefs(), so login, loadAccountOrEmpty and clearAccount
 * always share one preference file.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.auth.model.UserInfo;
import app.network.HttpHeaders;
import app.network.HttpMethod;
import app.network.HttpRequestFactory;
import app.network.HttpResponse;
import app.network.error.ApiException;

/**
 * Logs in at the memo server and keeps the account in the "account" shared preferences.
 */
public final class AccountStore implements AccountRepository {
    private static final String LOGIN_URL = "https://memo.example/memo/api/1/login";
    private final Context context;
    private final HttpRequestFactory client;

    public AccountStore(Context context, HttpRequestFactory client) {
        this.context = context;
        this.client = client;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    @Override
    public UserInfo login(String id, String password) throws Exception {
        JSONObject body = new JSONObject();
        body.put("id", id);
        body.put("password", password);
        HttpResponse response = client.request(HttpMethod.POST, LOGIN_URL, new HttpHeaders(), body.toString());
        // Any status other than 200 throws before the body is parsed, so a refused login leaves an
        // earlier stored account untouched.
        if (response.getStatus() != 200) {
            throw new ApiException("login refused: " + response.getStatus());
        }
        JSONObject json = new JSONObject(response.getBody());
        // getString throws JSONException when either key is missing, and this also happens before
        // anything is stored.
        UserInfo userInfo = new UserInfo(json.getString("userId"), json.getString("accessToken"));
        // apply() makes the values visible at once to later reads in this process, while the disk
        // write finishes in the background.
        prefs().edit()
                .putString("userId", userInfo.getUserId())
                .putString("accessToken", userInfo.getAccessToken())
                .apply();
        return userInfo;
    }

    @Override
    public UserInfo loadAccount() {
        return loadAccountOrEmpty();
    }

    /**
     * The stored account, or one with empty strings when nobody is logged in.
     */
    public UserInfo loadAccountOrEmpty() {
        SharedPreferences prefs = prefs();
        return new UserInfo(prefs.getString("userId", ""), prefs.getString("accessToken", ""));
    }

    public UserInfo clearAccount() {
        // clear() removes every key in the account file, not only the two that login writes. The
        // empty UserInfo returned here matches what loadAccountOrEmpty gives afterwards.
        prefs().edit().clear().apply();
        return new UserInfo("", "");
    }
}
