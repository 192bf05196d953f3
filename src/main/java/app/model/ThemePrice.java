/*
 * Maps each price tier to a code string and to a string resource id for its display label.
 * getLabel resolves that resource id through the given Context.
 */
package app.model;

import android.content.Context;

import jp.ixvibex.memostocker.R;

public enum ThemePrice {
    TICKET_1("theme_price_1", R.string.ticket_1);

    private String code;
    private int labelResId;

    private ThemePrice(String code, int labelResId) {
        this.code = code;
        this.labelResId = labelResId;
    }

    public String getCode() {
        return this.code;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    public static String getLabel(Context context, app.model.ThemePrice themePrice) {
        return context.getString(themePrice.getLabelResId());
    }
}
