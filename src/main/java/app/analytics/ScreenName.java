/*
 * Pairs each of ten screen constants with a fixed string that getValue returns. The strings need
 * not match the constant names: CREATE_MEMO, for example, maps to createMemoDialog.
 */
package app.analytics;

public enum ScreenName {
    MEMO_LIST("memoList"),
    VIEW_MEMO("viewMemo"),
    SUBSCRIPTION_LIST("subscriptionList"),
    CREATE_MEMO("createMemoDialog"),
    GET_MEMO("getMemoDialog"),
    EXPLAIN_TRANSLATION("explainTranslationDialog"),
    SELECT_LANGUAGE("selectLanguageDialog"),
    LOGIN("loginDialog"),
    THEME_LIST("themeList"),
    FIND_THEME("findTheme");

    private final String value;

    private ScreenName(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
