package zt;

/** Progress of one list request: started, then succeeded, failed or found nothing. */
public interface LoadCallback {
    void start();

    void success();

    void failure();

    void empty();

    boolean isLoading();
}
