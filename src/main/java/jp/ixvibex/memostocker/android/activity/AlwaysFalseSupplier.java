/*
 * Zero-argument function singleton that always yields Boolean.FALSE. It is handed to
 * NavigateUpListener so that a fallback up navigation is never reported as handled.
 */
package jp.ixvibex.memostocker.android.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseSupplier extends Lambda implements Function0 {
    public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

    public final boolean isUpAllowed() {
        return false;
    }

    public AlwaysFalseSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (isUpAllowed() ? Boolean.TRUE : Boolean.FALSE);
    }
}
