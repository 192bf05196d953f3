/*
 * Server-side theme contract for listing the public themes and building their download URLs,
 * implemented by ThemeStoreApiImpl.
 */
package app.theme.data;

import java.util.List;

import app.model.PublicTheme;

/**
 * The theme catalog of the server.
 */
public interface ThemeService {
    /**
     * The download URL of a theme; a paid theme needs the token of its purchase.
     */
    String buildThemeUrl(int id, String token);

    List<PublicTheme> getPublicThemes() throws Exception;
}
