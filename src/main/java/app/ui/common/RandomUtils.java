package app.ui.common;

public class RandomUtils {
    /**
     * 随机位置 0 ~ len - 1
     */
    public static int randomIndex(int length) {
        // xorshift over the current nano time
        long nanoTime = System.nanoTime();
        long mixed = nanoTime ^ nanoTime << 21;
        long shifted = mixed ^ mixed >>> 35;
        // The remainder is taken before abs, so the result is in 0 to length-1.
        return Math.abs((int) (shifted ^ shifted << 4) % length);
    }
}
