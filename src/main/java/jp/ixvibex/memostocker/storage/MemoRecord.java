/*
 * Stored memo as a title, a body and an int modified value.
 */
package jp.ixvibex.memostocker.storage;

public interface MemoRecord {

    String getTitle();

    String getBody();

    int getModified();
}
