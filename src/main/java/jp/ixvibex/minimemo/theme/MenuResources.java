/*
 * Holds two int ids, one set in a static block instead of its declaration.
 */
package jp.ixvibex.minimemo.theme;

public final class MenuResources {
    public static final int menu_find_theme = 2131492865;
    public static final int menu_select_theme;

    static {
        menu_select_theme = 2131492868;
    }
}
