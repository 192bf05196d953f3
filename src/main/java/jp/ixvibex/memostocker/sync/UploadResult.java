/*
 * Immutable pair of a success flag and the uploaded modified time, compared and hashed by both
 * fields.
 */
package jp.ixvibex.memostocker.sync;

public final class UploadResult {

    private final boolean success;
    private final long uploadedModifiedTime;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UploadResult) {
                UploadResult result = (UploadResult)other;
                // Both fields must match; any other type, or null, gives false.
                if (this.success == result.success && this.uploadedModifiedTime == result.uploadedModifiedTime) {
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
        // The hash is 31 times the flag (as 0 or 1) plus the long time folded to an int by XOR of
        // its halves. For example, success with time 5 gives 31 + 5 = 36.
        int result = this.success ? 1 : 0;
        result = result * 31;
        long time = this.uploadedModifiedTime;
        return result + (int)(time ^ time >>> 32);
    }

    @Override
    public String toString() {
        return "UploadResult(success=" + this.success + ", uploadedModifiedTime=" + this.uploadedModifiedTime + ")";
    }

    public UploadResult(boolean success, long uploadedModifiedTime) {
        this.success = success;
        this.uploadedModifiedTime = uploadedModifiedTime;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final long getUploadedModifiedTime() {
        return this.uploadedModifiedTime;
    }
}
