/*
 * Read-only view of a memo: title, body and an integer revision.
 */
package jp.ixvibex.memostocker.item;

public interface MemoItem {

    String getTitle();

    int getRevision();

    String getBody();
}
