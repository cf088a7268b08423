package tracebuild;

/**
 * The id of the build whose method ids MethodTrace records (the trace mapping's build), read from
 * the system property "solvilix.trace_build_id"; empty when the build gives none.
 */
public final class TraceBuildInfo {

    public static final String buildId = System.getProperty("solvilix.trace_build_id", "");

    private TraceBuildInfo() {
    }
}
