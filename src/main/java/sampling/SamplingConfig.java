package sampling;

/**
 * The share of launches whose statistics and crash traces are reported (0..1), the same rate for
 * the launch statistics and the crash reporter's sampling.
 */
public final class SamplingConfig {

    public static final double sampleRate = 1.0;

    private SamplingConfig() {
    }
}
