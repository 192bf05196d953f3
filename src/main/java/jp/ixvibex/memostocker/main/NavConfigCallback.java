/*
 * Adapts a no-argument function to the navigate-up listener: onNavigateUp invokes it and casts the
 * result to Boolean, so the function must return a non-null Boolean.
 */
package jp.ixvibex.memostocker.main;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class NavConfigCallback implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0 predicate;

    @Override
    public final boolean onNavigateUp() {
        Object result = predicate.invoke();
        return ((Boolean)result).booleanValue();
    }

    public NavConfigCallback(Function0 predicate) {
        this.predicate = predicate;
    }
}
