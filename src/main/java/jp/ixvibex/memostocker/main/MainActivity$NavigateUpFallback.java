package jp.ixvibex.memostocker.main;

import e.s.b.g_2;

// Fallback for navigate-up on top-level destinations; never handles it.
public final class MainActivity$NavigateUpFallback extends g_2 implements e.s.a.a_2 {
    public static final MainActivity$NavigateUpFallback INSTANCE = new MainActivity$NavigateUpFallback();

    public MainActivity$NavigateUpFallback() {
        super(0);
    }

    @Override
    public Object b() {
        // Returned boxed, and NavConfigCallback casts it back to Boolean, so it must stay a
        // boolean.
        return isEnabled();
    }

    public final boolean isEnabled() {
        return false;
    }
}
