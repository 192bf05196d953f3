/*
 * Pairs each of ten event-name constants with a fixed camelCase string. getValue returns that
 * string, so renaming a constant leaves its string unchanged.
 */
package app.analytics;

public enum EventName {
    INSERT("insert"),
    UPDATE("update"),
    DELETE("delete"),
    START_PURCHASE("startPurchase"),
    END_PURCHASE("endPurchase"),
    START_SYNC("startSync"),
    END_LOGIN("endLogin"),
    START_TRANSLATION("startTranslation"),
    END_TRANSLATION("endTranslation"),
    SELECT_THEME("selectTheme");

    private final String value;

    private EventName(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
