package share;

// Written big-endian before each message payload
public final class MessageConstants {
    /**
     * Not final, so it can be reassigned at runtime and would change every frame written
     * afterwards.
     */
    public static  int MAGIC_NUMBER = 1663676756;
}
