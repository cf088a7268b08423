package audio;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Facts about recorded audio files. */
public final class AudioFiles {
    private AudioFiles() {
    }

    /**
     * The length of a recording in milliseconds: a WAV file's from its header (byte rate and data
     * size), any other from the media metadata; 0 when it can't be read.
     */
    public static long getDuration(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[44];
            if (file.length() >= 44 && file.read(header) == 44 && new String(header, 0, 4).equals("RIFF")
                    && new String(header, 8, 4).equals("WAVE")) {
                ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int byteRate = b.getInt(28);
                long dataLength = Math.min(b.getInt(40) & 0xffffffffL, file.length() - 44);
                return byteRate <= 0 ? 0 : dataLength * 1000 / byteRate;
            }
        } catch (IOException e) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
