/*
 * Implements ThemeContract with a SQLite table for theme records and with files in the app's
 * private files directory for theme text. downloadTheme fetches a theme and returns a file name.
 * The caller then stores that name with insertTheme, and fetchTheme later reads the file back by
 * it. Built-in themes come from raw resources instead, chosen by version number.
 */
package app.theme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.memo.service.ThemeIds;
import app.model.DownloadedTheme;
import app.network.HttpHeaders;
import app.network.HttpMethod;
import app.network.HttpResponse;
import app.network.error.ApiException;
import app.network.HttpTransport;

public final class DownloadedThemeDAOImpl implements ThemeContract {
    private final ThemeDbHelper helper;
    private final Context context;

    public DownloadedThemeDAOImpl(ThemeDbHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public Map<Integer, DownloadedTheme> getThemes() {
        // LinkedHashMap keeps the ascending id order that the query sorts by.
        Map<Integer, DownloadedTheme> themes = new LinkedHashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(ThemeDbHelper.TABLE_NAME, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Column indexes are looked up by name on each row, so the code does not depend on the
            // column order of the table.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            themes.put(id, new DownloadedTheme(id,
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("price")),
                    cursor.getString(cursor.getColumnIndex("file"))));
        }
        cursor.close();
        return themes;
    }

    /**
     * A theme downloaded again replaces its earlier record.
     */
    @Override
    public void insertTheme(int id, String name, String url, String price, String file) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("url", url);
        values.put("price", price);
        values.put("file", file);
        helper.getWritableDatabase().insertWithOnConflict(ThemeDbHelper.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public String downloadTheme(String url) throws Exception {
        HttpResponse response = new HttpTransport().request(HttpMethod.GET, url, new HttpHeaders(), "");
        // A non-200 status throws before any file is opened, so a refused download writes nothing
        // for that url.
        if (response.getStatus() != 200) {
            throw new ApiException("wrong status code " + response.getStatus());
        }
        // URL-safe Base64 without padding or line breaks keeps slashes out of the name, so it is a
        // single file name. The same url always maps to the same file, and a later download
        // overwrites it. Example: the bytes of "ab" encode to YWI.
        String name = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            // The body is written as UTF-8, which is what readText decodes it as.
            out.write(response.getBody().getBytes(StandardCharsets.UTF_8));
        }
        return name;
    }

    @Override
    public String fetchTheme(String file) throws IOException {
        // A file name that was never written, or that has since been deleted, makes
        // FileInputStream throw FileNotFoundException.
        return readText(new FileInputStream(new File(context.getFilesDir(), file)));
    }

    @Override
    public String fetchBuiltInTheme(int version) throws IOException {
        int resId;
        // Versions 2 to 4 each pick a theme. Every other value, including 1 and any out-of-range
        // number, falls back to the default theme.
        switch (version) {
            case 2:
                resId = ThemeIds.theme_droid;
                break;
            case 3:
                resId = ThemeIds.theme_usausa;
                break;
            case 4:
                resId = ThemeIds.theme_star;
                break;
            default:
                resId = ThemeIds.theme_default;
                break;
        }
        return readText(context.getResources().openRawResource(resId));
    }

    private static String readText(InputStream in) throws IOException {
        // The try-with-resources closes the stream handed in, so callers need not close it.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once at the end, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
