package app.progress;

/**
 * Receives progress reports as a current value and the maximum it can reach.
 */
public interface ProgressListener {
    /**
     * @param progress current progress
     * @param total max progress
     */
    void onProgress(long progress, long total);
}
