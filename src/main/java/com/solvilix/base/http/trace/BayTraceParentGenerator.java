/*
 * Creates a new BayTraceParent on each generate call. It uses version 0, a trace id and a parent
 * id cut from fresh random UUIDs, and a flags value chosen by chance. The helpers share no state,
 * so every call is independent of earlier ones.
 */
package com.solvilix.base.http.trace;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Random;
import java.util.UUID;

public class BayTraceParentGenerator {

    private static final int VERSION = 0x00;
    private static final int TRACE_FLAGS_UNSAMPLED = 0x00;
    private static final int TRACE_FLAGS_SAMPLED = 0x01;

    public BayTraceParentGenerator() {
        MethodTrace.enter(43021);
        MethodTrace.exit(43021);
    }

    // sampled when a random value in [0, 100) is below sampleRate
    private static int genTraceFlag(int sampleRate) {
        MethodTrace.enter(43023);
        // nextInt(100) yields 0 to 99, so a rate of 1 samples only on a draw of 0, about one call
        // in a hundred. A rate of 0 never samples and 100 always does.
        int flag =
                sampleRate > new Random().nextInt(100) ? TRACE_FLAGS_SAMPLED : TRACE_FLAGS_UNSAMPLED;
        MethodTrace.exit(43023);
        return flag;
    }

    // 32-lowercase-hex
    private static String genTraceId() {
        MethodTrace.enter(43024);
        String traceId = UUID.randomUUID().toString().replace("-", "");
        MethodTrace.exit(43024);
        return traceId;
    }

    // 16-lowercase-hex
    private static String genParentId() {
        MethodTrace.enter(43025);
        // Without its dashes a UUID is 32 hex chars; indices 3 up to 19 keep 16 of them and skip
        // the first three.
        String id = UUID.randomUUID().toString().replace("-", "").substring(3, 3 + 16);
        MethodTrace.exit(43025);
        return id;
    }

    public static BayTraceParent generate() {
        MethodTrace.enter(43022);
        // The fixed rate of 1 marks roughly one generated parent in a hundred as sampled.
        BayTraceParent parent =
                new BayTraceParent(
                        VERSION,
                        genTraceId(),
                        genParentId(),
                        genTraceFlag(1));
        MethodTrace.exit(43022);
        return parent;
    }
}
