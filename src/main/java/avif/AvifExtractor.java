package avif;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.c_2;

import e1.f0;
import e1.l_2;
import e1.m_2;
import e1.n_2;

import java.io.IOException;
import java.util.List;

import p0.b0_2;

/** Extractor for AVIF images. */
@UnstableApi
public final class AvifExtractor implements Extractor {

  private final c_2 imageExtractor;
  private final b0_2 scratch;
  private static final int AVIF_MAJOR_BRAND_SIZE = 4;

  /**
   * Parsing, seeking and output all go to imageExtractor. This class itself keeps only the
   * sniffing buffer.
   */
  public AvifExtractor() {
    this.scratch = new b0_2(AVIF_MAJOR_BRAND_SIZE);
    this.imageExtractor = new c_2(-1, -1, "image/avif");
  }

  /**
   * Needs bytes 4 to 7 to be ftyp and bytes 8 to 11 to be the avif major brand. The size field
   * itself is never checked.
   */
  @Override
    public boolean a(m_2 input) throws IOException {
        input.advancePeekPosition(4); // skip the size field
        // Check for the `ftyp` box type
        if (!checkBrand(input, 0x66747970)) { // `ftyp` in ASCII
            return false;
        }
        // Check whether the major brand is `avif`
        return checkBrand(input, 0x61766966); // `avif` in ASCII
    }

    /**
     * Each call refills the 4-byte scratch buffer with the next peeked bytes, so call order
     * decides which field is compared.
     */
    private boolean checkBrand(m_2 input, int targeBrand) throws IOException {
        scratch.Q(AVIF_MAJOR_BRAND_SIZE);
        input.peekFully(scratch.e(), 0, AVIF_MAJOR_BRAND_SIZE);
        return scratch.J() == targeBrand;
    }

  @Override
    public void d(n_2 output) {
        imageExtractor.d(output);
    }

    @Override
    public int b(m_2 input, f0 seekPosition) throws IOException {
        return imageExtractor.b(input, seekPosition);
    }

    @Override
    public Extractor c() {
        return l_2.b(this);
    }

    @Override
    public List e() {
        return l_2.a(this);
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
