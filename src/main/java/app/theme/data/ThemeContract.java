/*
 * Storage contract for themes: a record table keyed by theme id, downloads saved as files, and
 * text reads for both downloaded and built-in themes.
 */
package app.theme.data;

import java.util.Map;

import app.model.DownloadedTheme;

/**
 * Downloaded and built-in themes on this device.
 */
public interface ThemeContract {
    /**
     * Theme id to its download record.
     */
    Map<Integer, DownloadedTheme> getThemes();

    /**
     * file is the name that downloadTheme returned. A record with the same id is replaced.
     */
    void insertTheme(int id, String name, String url, String price, String file);

    /**
     * Fetches the theme at url and keeps it in a file named by the Base64 of the url; returns that
     * file's name.
     */
    String downloadTheme(String url) throws Exception;

    /**
     * The text of a downloaded theme's file.
     */
    String fetchTheme(String file) throws Exception;

    /**
     * The text of the built-in theme of that version (1 to 4).
     */
    String fetchBuiltInTheme(int version) throws Exception;
}
