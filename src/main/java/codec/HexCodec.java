/*
 * Builds two 256-entry tables at class load giving, for each byte value, the ASCII code of its
 * high and of its low hex digit, and offers two equality helpers.
 */
package codec;

public final class HexCodec
{
    private static final byte[] hexHighTable;
    private static final byte[] hexLowTable;

    public static boolean intsEqual(int i1, int i2)
    {
        return i1 == i2;
    }

    public static boolean objectsEqual(Object t1, Object t2)
    {
        // Throws NullPointerException when t1 is null.
        return t1.equals(t2);
    }

    static
    {
        // lookup tables, every byte value maps to two ASCII values for the hex digits
        byte[] hex = new byte[]
                {  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        hexHighTable = new byte[256];
        hexLowTable = new byte[256];

        for (int i = 0; i < 256; i++)
        {
            // For 171 (0xAB): 171 >>> 4 = 10 gives 'A', and 171 & 15 = 11 gives 'B'.
            hexHighTable[i] = hex[i >>> 4];
            hexLowTable[i] = hex[i & 15];
        }
    }
}
