/*
 * Mutable memo record with public fields, built either around a numeric id or around a string key.
 * Whichever identifier a constructor does not set stays at its default: 0 for id, null for key.
 */
package app.memo;

public class MemoData {
    public String body;
    public long createdTime;
    public long id;
    public String key;
    public long modifiedTime;
    public long serverModifiedTime;
    public String title;

    public MemoData(long id, String title, String body, long bodySize, long createdTime, long modifiedTime, long serverModifiedTime) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.serverModifiedTime = serverModifiedTime;
    }

    /**
     * Key-based form: id and serverModifiedTime keep their default value of 0.
     */
    public MemoData(String key, String title, String body, long createdTime, long modifiedTime) {
        this.key = key;
        this.title = title;
        this.body = body;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }
}
