package lottieplayer;

/**
 * Drives the animation behind a BayLottie.
 */
public interface LottieController {
    void release();
}
