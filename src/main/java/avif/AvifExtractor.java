/*
 * Recognises AVIF files by their leading box header and hands all reading to a single-sample
 * extractor, which emits the whole file as one image/avif sample. Under the Extractor contract,
 * sniff must accept the input before init and read are called.
 */
package avif;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;
import java.util.List;

import androidx.media3.common.util.ParsableByteArray;

/** Extractor for AVIF images. */
@UnstableApi
public final class AvifExtractor implements Extractor {

  private final SingleSampleExtractor imageExtractor;
  private final ParsableByteArray scratch;
  private static final int AVIF_MAJOR_BRAND_SIZE = 4;

  public AvifExtractor() {
    this.scratch = new ParsableByteArray(AVIF_MAJOR_BRAND_SIZE);
    this.imageExtractor = new SingleSampleExtractor(-1, -1, "image/avif");
  }

  @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Peeking does not consume input, and each peek moves the peek position forward, so the
        // two brand checks read bytes 4-7 and then bytes 8-11.
        input.advancePeekPosition(4); // skip the size field
        // Check for the `ftyp` box type
        if (!checkBrand(input, 0x66747970)) { // `ftyp` in ASCII
            return false;
        }
        // Check whether the major brand is `avif`
        return checkBrand(input, 0x61766966); // `avif` in ASCII
    }

    private boolean checkBrand(ExtractorInput input, int targeBrand) throws IOException {
        // Resetting rewinds the read position, so readInt reads the four freshly peeked bytes as
        // one big-endian int.
        scratch.reset(AVIF_MAJOR_BRAND_SIZE);
        input.peekFully(scratch.getData(), 0, AVIF_MAJOR_BRAND_SIZE);
        return scratch.readInt() == targeBrand;
    }

  @Override
    public void init(ExtractorOutput output) {
        imageExtractor.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return imageExtractor.read(input, seekPosition);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        // The interface defaults return this extractor itself and no sniff failure details.
        return Extractor.super.getUnderlyingImplementation();
    }

    @Override
    public List getSniffFailureDetails() {
        return Extractor.super.getSniffFailureDetails();
    }

    @Override
    public void seek(long position, long timeUs) {
        imageExtractor.seek(position, timeUs);
    }

  @Override
  public void release() {
    // Do nothing.
  }
}
