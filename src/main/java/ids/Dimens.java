package ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Dimens {
    public static final int height12 = 2131166292;
    public static final int height16 = 2131166336;
    public static final int height8 = 2131166547;
    public static final int width1 = 2131167203;
    public static final int width13 = 2131167237;
    public static final int width20 = 2131167315;
    public static final int width28 = 2131167403;
}
