package jp.ixvibex.memostocker.upload;

/**
 * Upload contract for a single memo, whose listener type declares no callbacks.
 */
public interface Uploader {

    /**
     * Listener passed to {@link #upload}.
     */
    interface UploadListener {

    }

    /**
     * Requests an upload of a memo.
     */
    void upload(String id, String title, String text, String modifiedTime, UploadListener listener);
}
