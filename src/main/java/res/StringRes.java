/*
 * Holds string resource ids as compile-time constants. The names are sorted but the values are
 * not: cancel is 2131887069, confirm_remove_words 2131887070, remove 2131887071 and
 * cancel_select_all 2131887072. Neighbouring lines therefore need not hold neighbouring ids, and
 * no id can be derived from another.
 */
package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringRes {
    public static final int cancel = 2131887069;
    public static final int cancel_select_all = 2131887072;
    public static final int confirm_remove_words = 2131887070;
    public static final int param_error = 2131887073;
    public static final int permission_desc_record_audio = 2131887074;
    public static final int read_record_permission_failed = 2131887075;
    public static final int read_record_permission_go_setting = 2131887076;
    public static final int read_record_select_all_sentence_start = 2131887077;
    public static final int read_record_select_sentence = 2131887078;
    public static final int read_record_select_sentence_start = 2131887079;
    public static final int remove = 2131887071;
    public static final int select_all = 2131887080;
}
