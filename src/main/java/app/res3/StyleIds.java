/*
 * Gives names to fixed int values held as public static final int literals; nothing here computes
 * or changes them. The final class with a private constructor serves only as a namespace for these
 * fields, which are read statically. As constant variables, they can label switch cases and are
 * copied into callers at compile time, so changing a value requires rebuilding the callers. Values
 * ascend from top to bottom, so each one is distinct within the class.
 */
package app.res3;

public final class StyleIds {

    /**
     * Private constructor: outside code cannot write new StyleIds().
     */
    private StyleIds() {

    }

    /**
     * Smallest value here, 2131951845; 57 numbers after it go unnamed before OverflowMenu at
     * 2131951903.
     */
    public static final int BizCommonSolvilixBase_ProgressDialog = 2131951845;
    public static final int OverflowMenu = 2131951903;
    /**
     * 25 numbers, 2131951904 to 2131951928, are skipped before the two privacy entries, which are
     * adjacent.
     */
    public static final int PrivacyDialog = 2131951929;
    public static final int PrivacyDialogButtonStyle = 2131951930;
    /**
     * After 20 unnamed numbers, this entry opens a run of 56 consecutive values, 2131951951 to
     * 2131952006, covering every name up to Widget_ActionBar.
     */
    public static final int SolvilixBase_ActionBar = 2131951951;
    public static final int SolvilixBase_ActionBar_Theme = 2131951952;
    public static final int SolvilixBase_ActionBar_Theme_Studyroom = 2131951953;
    public static final int SolvilixBase_ActionBar_Theme_White = 2131951954;
    public static final int SolvilixBase_AlertDialog = 2131951955;
    public static final int SolvilixBase_AlertDialog_NegativeButtonStyle = 2131951956;
    public static final int SolvilixBase_AlertDialog_PositiveButtonStyle = 2131951957;
    public static final int SolvilixBase_AppTheme = 2131951958;
    public static final int SolvilixBase_AppTheme_Feedback = 2131951959;
    public static final int SolvilixBase_AppTheme_FullScreen = 2131951960;
    public static final int SolvilixBase_AppTheme_NoActionBar = 2131951961;
    public static final int SolvilixBase_AppTheme_NoActionBar_White = 2131951962;
    public static final int SolvilixBase_AppTheme_NoDisplay = 2131951963;
    public static final int SolvilixBase_AppTheme_Overlay = 2131951964;
    public static final int SolvilixBase_AppTheme_Transparent = 2131951965;
    public static final int SolvilixBase_AppTheme_TransparentActionBar = 2131951966;
    public static final int SolvilixBase_AppTheme_White = 2131951967;
    public static final int SolvilixBase_Biz_Teenager_EditText = 2131951968;
    public static final int SolvilixBase_Button = 2131951969;
    public static final int SolvilixBase_Button_Disable = 2131951970;
    public static final int SolvilixBase_Button_Gray = 2131951971;
    public static final int SolvilixBase_Button_Green = 2131951972;
    public static final int SolvilixBase_Button_Green_Border = 2131951973;
    public static final int SolvilixBase_Button_Green_Border_New = 2131951974;
    public static final int SolvilixBase_Button_Green_L = 2131951975;
    public static final int SolvilixBase_Button_Green_M = 2131951976;
    public static final int SolvilixBase_Button_Green_S = 2131951977;
    public static final int SolvilixBase_Button_Green_Theme = 2131951978;
    public static final int SolvilixBase_Button_HOLLOW = 2131951979;
    public static final int SolvilixBase_Button_Red = 2131951980;
    public static final int SolvilixBase_Button_WordSearching = 2131951981;
    public static final int SolvilixBase_DatePickerDialog_NoTitle = 2131951982;
    public static final int SolvilixBase_Default_Button = 2131951983;
    public static final int SolvilixBase_Dialog = 2131951984;
    public static final int SolvilixBase_Dialog_Day = 2131951985;
    public static final int SolvilixBase_Dialog_NegativeButtonStyle = 2131951986;
    public static final int SolvilixBase_Dialog_Night = 2131951987;
    public static final int SolvilixBase_Dialog_NoTitle = 2131951988;
    public static final int SolvilixBase_Dialog_Normal = 2131951989;
    public static final int SolvilixBase_Dialog_PositiveButtonStyle = 2131951990;
    public static final int SolvilixBase_EditText = 2131951991;
    public static final int SolvilixBase_InputBox = 2131951992;
    public static final int SolvilixBase_OvalButton_Green = 2131951993;
    public static final int SolvilixBase_ProgressDialog = 2131951994;
    public static final int SolvilixBase_RoundButton_Green = 2131951995;
    public static final int SolvilixBase_RoundButton_Green_S = 2131951996;
    public static final int SolvilixBase_RoundButton_HOLLOW = 2131951997;
    public static final int SolvilixBase_RoundButton_White = 2131951998;
    public static final int SolvilixBase_RoundButton_White_Green = 2131951999;
    public static final int SolvilixBase_Switch = 2131952000;
    /**
     * The run crosses from 2131951999 to 2131952000 with no gap, so the change in leading digits
     * is not a break.
     */
    public static final int SolvilixBiz_BottomDialogStyle = 2131952001;
    public static final int SolvilixBiz_BottomSheet_Dialog = 2131952002;
    public static final int SolvilixBiz_BottonSheet_Animation = 2131952003;
    public static final int SolvilixBiz_PurchaseDialogAnimation = 2131952004;
    public static final int SolvilixBiz_Spinner = 2131952005;
    public static final int SolvilixShareDialogAnim = 2131952006;
    /**
     * Widget_ActionBar stands alone, 253 numbers past 2131952006.
     */
    public static final int Widget_ActionBar = 2131952260;
    /**
     * 206 numbers, 2131952261 to 2131952466, are skipped; the six biz_account_user_ entries then
     * run consecutively to 2131952472.
     */
    public static final int biz_account_user_BottomSheetDialog = 2131952467;
    public static final int biz_account_user_Chinese_Bold = 2131952468;
    public static final int biz_account_user_NoActionBar = 2131952469;
    public static final int biz_account_user_NoActionBar_Transparent = 2131952470;
    public static final int biz_account_user_bottomSheetStyleWrapper = 2131952471;
    public static final int biz_account_user_notAnimation = 2131952472;
    /**
     * Ten numbers, 2131952473 to 2131952482, are unnamed before the adjacent biz_law_ pair.
     */
    public static final int biz_law_PrivacyDialog = 2131952483;
    public static final int biz_law_PrivacyDialogButtonStyle = 2131952484;
    /**
     * Four numbers, 2131952485 to 2131952488, are skipped before the three consecutive
     * biz_sharing_ entries.
     */
    public static final int biz_sharing_SolvilixBase_Dialog = 2131952489;
    public static final int biz_sharing_SolvilixBase_Dialog_Normal = 2131952490;
    /**
     * The largest value, 2131952491, is 15531156 below Integer.MAX_VALUE (2147483647); an int
     * literal above that limit does not compile, so new values have only that much room.
     */
    public static final int biz_sharing_SolvilixShareDialogAnim = 2131952491;
}
