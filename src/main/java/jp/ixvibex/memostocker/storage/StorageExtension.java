/*
 * Enum with one constant, EXTEND_SMALL, whose string getValue returns.
 */
package jp.ixvibex.memostocker.storage;

public enum StorageExtension {

    EXTEND_SMALL("memostorage_extension_1"),
    ;

    private String value;
    StorageExtension(String s) {
        this.value = s;
    }

    public String getValue() {
        return this.value;
    }
}
