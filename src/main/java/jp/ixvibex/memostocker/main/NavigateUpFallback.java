/*
 * Singleton Kotlin zero-argument function whose invoke always yields Boolean false. super(0)
 * declares that arity, and INSTANCE lets callers share one object instead of creating one on each
 * use.
 */
package jp.ixvibex.memostocker.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Fallback for navigate-up on top-level destinations; never handles it.
public final class NavigateUpFallback extends Lambda implements Function0 {
    public static final NavigateUpFallback INSTANCE = new NavigateUpFallback();

    public NavigateUpFallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Returned boxed, and NavConfigCallback casts it back to Boolean, so it must stay a
        // boolean.
        return isEnabled();
    }

    public final boolean isEnabled() {
        return false;
    }
}
