// Stand-in for the vendor's speech scoring service (HiVoice, POST /eval/{format} on
// edu.hivoice.cn, which the textbook's HiVoiceApiServiceImpl calls), which can't be had. It can't
// judge pronunciation: it scores how much of the time a reader needs for the text (0.4 s a word)
// the recording (16-bit PCM WAV) carries voice, and gives that as every sub-score.
package backend;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;

public final class HiVoiceEndpoints {

    /** System property HiVoiceApiServiceImpl reads for the service's address. */
    public static final String PROP_URL = "solvilix.hivoice_url";

    HiVoiceEndpoints(Backend backend) {
        backend.route("POST", "/eval/{format}", r -> {
            if (r.header("appkey") == null || r.header("session-id") == null) {
                throw new Backend.Status(401, "appkey and session-id are required");
            }
            Map<String, byte[]> form = Multipart.parse(r);
            String text = SchoolEndpoints.text(form, "text");
            byte[] voice = form.get("voice");
            if (text == null || voice == null || !"wav".equals(r.pathParams.get("format"))) {
                throw new Backend.Status(400, "text and a wav voice are required");
            }
            double needed = 0.4 * text.trim().split("\\s+").length;
            float score = (float) Math.min(100, 100 * voicedSeconds(voice) / needed);
            Map<String, Object> line = Map.of("score", score, "fluency", score, "pronunciation", score,
                    "integrity", score, "words", List.of());
            return Map.of("score", score, "evalType", "general", "lines", List.of(line));
        });
        System.setProperty(PROP_URL, backend.url());
    }

    /** Seconds of 16 kHz mono 16-bit samples past the 44-byte header louder than a whisper. */
    private static double voicedSeconds(byte[] wav) {
        ByteBuffer samples = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int voiced = 0;
        for (int i = 44; i + 1 < wav.length; i += 2) {
            if (Math.abs(samples.getShort(i)) > 1000) {
                voiced++;
            }
        }
        return voiced / 16000.0;
    }
}
