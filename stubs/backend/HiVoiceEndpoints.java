// Stand-in for the vendor's speech scoring service (HiVoice, POST /eval/{format} on
// edu.hivoice.cn, which the textbook's HiVoiceApiServiceImpl calls with a WAV and the web page's
// recording bridge, AlteMexApi, with an AAC), which can't be had. It can't judge pronunciation: it
// scores how much of the time a reader needs for the text (0.4 s a word) the recording carries voice
// (16-bit PCM WAV: louder samples; ADTS AAC: frames larger than an encoder's silence), and gives
// that as every sub-score.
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
            String format = r.pathParams.get("format");
            if (text == null || voice == null || !List.of("wav", "aac").contains(format)) {
                throw new Backend.Status(400, "text and a wav or aac voice are required");
            }
            double needed = 0.4 * text.trim().split("\\s+").length;
            float score = (float) Math.min(100, 100 * ("wav".equals(format) ? voicedSeconds(voice) : voicedAacSeconds(voice)) / needed);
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

    /** Seconds of the ADTS frames (1024 samples each, at the header's rate) larger than 32 bytes, as silence is not. */
    private static double voicedAacSeconds(byte[] aac) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        double seconds = 0;
        for (int i = 0, length; i + 7 <= aac.length && (aac[i] & 0xff) == 0xff && (aac[i + 1] & 0xf0) == 0xf0; i += length) {
            length = (aac[i + 3] & 3) << 11 | (aac[i + 4] & 0xff) << 3 | (aac[i + 5] & 0xff) >> 5;
            if (length < 7 || (aac[i + 2] >> 2 & 0xf) >= rates.length) {
                break;
            }
            seconds += length > 32 ? 1024.0 / rates[aac[i + 2] >> 2 & 0xf] : 0;
        }
        return seconds;
    }
}
