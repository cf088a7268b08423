package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Styles {
    public static final int SolvilixBase_Dialog_NoTitle = 2131951988;
    public static final int biz_tp_base_CommonEvaluationDialog = 2131952492;
}
