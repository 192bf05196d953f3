/*
 * Integer theme ids held as constants, which Java inlines into every class that reads them.
 */
package app.memo.service;

public final class ThemeIds {
    public static final int theme_default = 2131623936;
    public static final int theme_droid = 2131623937;
    public static final int theme_star = 2131623938;
    public static final int theme_usausa = 2131623939;
}
