/*
 * Holds one memo as an immutable value: id, creation time, modification time, server modification
 * time, title, body and body size. The constructor rejects a null title or body. Equality and
 * hashing cover all seven fields, so two memos differ if any single field differs. That includes
 * bodySize, which has no getter.
 */
package app.memo;

import kotlin.jvm.internal.Intrinsics;

public final class Memo {
    private final String body;
    private final long bodySize;
    private final long createdTime;
    private final long id;
    private final long modifiedTime;
    private final long serverModifiedTime;
    private final String title;

    /**
     * Kotlin's checkParameterIsNotNull throws when title or body is null. The numeric fields take
     * any long, with no range check.
     */
    public Memo(long id, long createdTime, String title, String body, long bodySize, long modifiedTime, long serverModifiedTime) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(body, "body");
        this.id = id;
        this.createdTime = createdTime;
        this.title = title;
        this.body = body;
        this.bodySize = bodySize;
        this.modifiedTime = modifiedTime;
        this.serverModifiedTime = serverModifiedTime;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final long getId() {
        return this.id;
    }

    public final long getModifiedTime() {
        return this.modifiedTime;
    }

    public final long getServerModifiedTime() {
        return this.serverModifiedTime;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR-ing its upper 32 bits into its lower 32. For
        // example, id 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, whose int cast is 3. The
        // folded values are chained by multiplying by 31, in the same field order as the
        // constructor.
        long id = this.id;
        long createdTime = this.createdTime;
        String str = this.title;
        int hashCode = (((int) (id ^ (id >>> 32)) * 31 + (int) (createdTime ^ (createdTime >>> 32))) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.body;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        long bodySize = this.bodySize;
        long modifiedTime = this.modifiedTime;
        long serverModifiedTime = this.serverModifiedTime;
        return ((hashCode + (int) (bodySize ^ (bodySize >>> 32))) * 31 + (int) (modifiedTime ^ (modifiedTime >>> 32))) * 31 + (int) (serverModifiedTime ^ (serverModifiedTime >>> 32));
    }

    @Override
    public String toString() {
        return "Memo(id=" + this.id + ", createdTime=" + this.createdTime + ", title=" + this.title + ", body=" + this.body + ", bodySize=" + this.bodySize + ", modifiedTime=" + this.modifiedTime + ", serverModifiedTime=" + this.serverModifiedTime + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Memo) {
                Memo memo = (Memo) obj;
                // Intrinsics.areEqual treats two nulls as equal. This keeps equals consistent with
                // hashCode, which maps a null string to 0.
                return this.id == memo.id && this.createdTime == memo.createdTime
                        && Intrinsics.areEqual(this.title, memo.title) && Intrinsics.areEqual(this.body, memo.body)
                        && this.bodySize == memo.bodySize && this.modifiedTime == memo.modifiedTime
                        && this.serverModifiedTime == memo.serverModifiedTime;
            }
            return false;
        }
        return true;
    }
}
