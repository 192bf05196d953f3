/*
 * Pairs each of four category constants with a fixed camelCase string, which getValue returns
 * unchanged.
 */
package app.analytics;

public enum EventCategory {
    MEMO_OPERATION("memoOperation"),
    APP_ACTION("appAction"),
    TRANSLATION("translation"),
    THEME("theme");

    private final String value;

    private EventCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
