/*
 * Adapts a zero-argument function to AppBarConfiguration's fallback up listener, returning the
 * function's result as whether up navigation was handled. The result must be a non-null Boolean,
 * or the null check or the cast throws.
 */
package jp.ixvibex.memostocker.android.activity;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateUpListener implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0 callback;

    public NavigateUpListener(Function0 function) {
        this.callback = function;
    }

    @Override
    public final boolean onNavigateUp() {
        Object obj = this.callback.invoke();
        Intrinsics.checkExpressionValueIsNotNull(obj, "invoke(...)");
        return (Boolean) obj;
    }
}
