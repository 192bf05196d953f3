/*
 * Immutable value that wraps an int result code, with equality by value.
 */
package jp.ixvibex.memostocker.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncResult {

    private final int resultCode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Class loading creates a Companion instance and discards it; the Companion holds no
        // state.
        new Companion(null);
    }

    public SyncResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when it is the same reference or another SyncResult with the same code; any other
        // type, or null, gives false.
        if (this != other) {
            if (other instanceof SyncResult) {
                SyncResult result = (SyncResult)other;
                if (this.resultCode == result.resultCode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The code itself is the hash, so equal results hash alike; for example, SyncResult(3)
        // hashes to 3.
        return this.resultCode;
    }

    @Override
    public String toString() {
        return "SyncResult(resultCode=" + this.resultCode + ")";
    }
}
