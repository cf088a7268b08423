/*
 * Holds int constants named after colors and color selectors, grouped by name prefix (biz_,
 * color_, common_selector_, cview_, lib_settings_, tools_media_). The class is final with a
 * private constructor, so it only serves as a namespace for static fields. Each field is a static
 * final int set from a literal, so it is a compile-time constant: code that reads it gets the
 * number copied in at build time. Editing a value here therefore has no effect on classes already
 * compiled against the old one until they are rebuilt too.
 */
package app.res3;

public final class Colors {

    /**
     * The biz_account_user pair takes two consecutive values; the next group starts at 2131099739,
     * so numbers between them are not used in this class.
     */
    public static final int biz_account_user_color_f9fafc = 2131099695;
    public static final int biz_account_user_color_ffffff_40p_ffffff_25p = 2131099696;
    /**
     * The nine biz_base_color fields run without a gap from 2131099739 to 2131099747 in the same
     * order as their names.
     */
    public static final int biz_base_color_28bea0_209980 = 2131099739;
    public static final int biz_base_color_333333_ffffff = 2131099740;
    public static final int biz_base_color_8028bea0_99209980 = 2131099741;
    public static final int biz_base_color_80ffffff_99ffffff = 2131099742;
    public static final int biz_base_color_f0f0f0_26ffffff = 2131099743;
    public static final int biz_base_color_f5f5f5_1e1e1e = 2131099744;
    public static final int biz_base_color_ff6230 = 2131099745;
    public static final int biz_base_color_ffffff = 2131099746;
    public static final int biz_base_color_ffffff_1e1e1e = 2131099747;
    /**
     * The three biz_common fields take 2131099775 to 2131099777, one apart in name order.
     */
    public static final int biz_common_color_298_green_186_green = 2131099775;
    public static final int biz_common_color_aa333333 = 2131099776;
    public static final int biz_common_color_aaa_gray = 2131099777;
    /**
     * biz_issue_btn_text_color at 2131099855 directly precedes the five biz_law fields at
     * 2131099856 to 2131099860, so the run is contiguous across both prefixes.
     */
    public static final int biz_issue_btn_text_color = 2131099855;
    public static final int biz_law_color_28bea0_28bea0 = 2131099856;
    public static final int biz_law_color_333333_ffffff = 2131099857;
    public static final int biz_law_color_ffffff_000000 = 2131099858;
    public static final int biz_law_color_ffffff_1e1e1e = 2131099859;
    public static final int biz_law_color_ffffff_ffffff = 2131099860;
    /**
     * The eleven biz_sharing fields run from 2131099932 to 2131099942, and biz_text_btn_base_green
     * continues the run at 2131099943.
     */
    public static final int biz_sharing_color_base_bg1 = 2131099932;
    public static final int biz_sharing_color_base_bg2 = 2131099933;
    public static final int biz_sharing_color_base_bg3 = 2131099934;
    public static final int biz_sharing_color_base_bg4 = 2131099935;
    public static final int biz_sharing_color_base_line1 = 2131099936;
    public static final int biz_sharing_color_base_text1 = 2131099937;
    public static final int biz_sharing_color_base_text2 = 2131099938;
    public static final int biz_sharing_color_base_text3 = 2131099939;
    public static final int biz_sharing_color_base_text4 = 2131099940;
    public static final int biz_sharing_color_base_text5 = 2131099941;
    public static final int biz_sharing_color_base_text6 = 2131099942;
    public static final int biz_text_btn_base_green = 2131099943;
    /**
     * The biz_webview fields take 2131099970 to 2131099977 with no gap, eight values for eight
     * names.
     */
    public static final int biz_webview_default_background = 2131099970;
    public static final int biz_webview_video_bg_ffffff_1e1e1e = 2131099971;
    public static final int biz_webview_video_progress_bar_bg_ebf0fc_29fafafa = 2131099972;
    public static final int biz_webview_video_progress_bar_end_43e8a8 = 2131099973;
    public static final int biz_webview_video_progress_bar_start_41c5d4 = 2131099974;
    public static final int biz_webview_video_text_333333_f0f0f0 = 2131099975;
    public static final int biz_webview_video_text_999999 = 2131099976;
    public static final int biz_webview_video_text_ffffff_1e1e1e = 2131099977;

    /**
     * Start of the color_ group, which spans 2131100119 to 2131100704; values rise with the
     * alphabetical order of the names but skip numbers in many places, for example from 2131100120
     * to 2131100122 here.
     */
    public static final int color_000000 = 2131100119;
    public static final int color_00000000 = 2131100120;
    public static final int color_000_black = 2131100122;
    public static final int color_000_black_999_gray = 2131100123;
    public static final int color_097_green = 2131100132;
    public static final int color_098_cyan = 2131100133;
    public static final int color_098_green = 2131100134;
    public static final int color_0a8_green = 2131100136;
    public static final int color_0b9_cyan = 2131100137;
    public static final int color_0c9_green = 2131100138;
    public static final int color_111_black = 2131100140;
    public static final int color_14b394 = 2131100143;
    public static final int color_161616 = 2131100144;
    public static final int color_187_green_176_green = 2131100145;
    public static final int color_198_green = 2131100148;
    public static final int color_1af_blue = 2131100153;
    public static final int color_1b9_cyan = 2131100154;
    public static final int color_1b9_green = 2131100155;
    public static final int color_1e000_black = 2131100156;
    public static final int color_209e85 = 2131100157;
    public static final int color_222_gray = 2131100171;
    public static final int color_234_blue = 2131100173;
    public static final int color_276_green_222_gray = 2131100177;
    public static final int color_276_green_333_gray = 2131100178;
    public static final int color_287_green = 2131100180;
    public static final int color_28bea0 = 2131100181;
    public static final int color_298_cyan = 2131100184;
    public static final int color_298_green = 2131100185;
    /**
     * Names with several hex parts, such as color_298_green_165_green, get their own value like
     * any other field; the parts of the name are not read by any code here.
     */
    public static final int color_298_green_165_green = 2131100186;
    public static final int color_298_green_176_green = 2131100187;
    public static final int color_298_green_186_green = 2131100188;
    public static final int color_298_green_222_gray = 2131100189;
    public static final int color_29c192 = 2131100190;
    public static final int color_2ba_green_186_green = 2131100192;
    public static final int color_2be_blue = 2131100193;
    public static final int color_2c9_cyan = 2131100194;
    public static final int color_2c9_green = 2131100195;
    public static final int color_2ca_cyan = 2131100196;
    public static final int color_333333 = 2131100200;
    public static final int color_333_gray = 2131100208;
    public static final int color_333_gray_999_gray = 2131100209;
    public static final int color_333_gray_fade = 2131100210;
    public static final int color_354_green = 2131100216;
    public static final int color_37b_blue_169_blue = 2131100219;
    public static final int color_3a8_green = 2131100223;
    public static final int color_3b9_green = 2131100224;
    public static final int color_3c9_green = 2131100225;
    public static final int color_3ca_green = 2131100226;
    public static final int color_3d3d3d_gray_313131_gray = 2131100228;
    public static final int color_3d9_cyan = 2131100229;
    public static final int color_3db_cyan = 2131100230;
    public static final int color_444_gray = 2131100237;
    public static final int color_445_blue = 2131100238;
    public static final int color_467_blue = 2131100241;
    public static final int color_48d_blue = 2131100243;
    public static final int color_4a7_green = 2131100244;
    public static final int color_4a7_green_press = 2131100245;
    public static final int color_4a9_green_387_green = 2131100247;
    public static final int color_4ba_cyan = 2131100249;
    public static final int color_4c_black = 2131100251;
    public static final int color_4ca_green = 2131100252;
    public static final int color_4ca_green_186_green = 2131100253;
    public static final int color_555555 = 2131100266;
    public static final int color_555_gray = 2131100267;
    public static final int color_585_green = 2131100270;
    public static final int color_599_cyan = 2131100273;
    public static final int color_5bc_cyan = 2131100275;
    public static final int color_5d7_green = 2131100276;
    public static final int color_654_orange = 2131100277;
    public static final int color_666666 = 2131100281;
    public static final int color_666666_gray_5e5e5e_gray = 2131100282;
    public static final int color_666_gray = 2131100283;
    public static final int color_666_gray_222_gray = 2131100284;
    public static final int color_666_gray_777_gray = 2131100285;
    public static final int color_666_gray_ddd_gray = 2131100286;
    public static final int color_6c8_green_475_green = 2131100288;
    public static final int color_6ca_green = 2131100289;
    public static final int color_6cc_cyan = 2131100290;
    public static final int color_707070 = 2131100292;
    public static final int color_707070_gray_444_gray = 2131100293;
    public static final int color_777_gray = 2131100296;
    public static final int color_777_gray_444_gray = 2131100297;
    public static final int color_793_green_573_green = 2131100299;
    public static final int color_7a6_green_4ca_green = 2131100301;
    public static final int color_7c8_green_565_green = 2131100303;
    public static final int color_7ca_cyan = 2131100304;
    public static final int color_7ca_green = 2131100305;
    /**
     * The color_7f000000 and color_88000000 fields are ordinary ints like the rest; the hex in the
     * name is not the stored number.
     */
    public static final int color_7f000000 = 2131100307;
    public static final int color_808080_gray_333_gray = 2131100312;
    public static final int color_88000000 = 2131100319;
    public static final int color_88555555 = 2131100320;
    public static final int color_888_gray = 2131100322;
    public static final int color_89c_blue = 2131100323;
    public static final int color_8cc_cyan = 2131100329;
    public static final int color_922_red_933_red = 2131100332;
    public static final int color_922_red_t922_red = 2131100333;
    public static final int color_986_yellow = 2131100337;
    public static final int color_99000000 = 2131100338;
    public static final int color_998_gray_555_gray = 2131100342;
    public static final int color_998_yellow_555_gray = 2131100343;
    public static final int color_999999 = 2131100344;
    public static final int color_999_gray = 2131100345;
    public static final int color_999_gray_555_gray = 2131100346;
    public static final int color_9b9b9b = 2131100352;
    public static final int color_a000_black = 2131100355;
    public static final int color_a0161616 = 2131100356;
    public static final int color_a0161616_black = 2131100357;
    public static final int color_a0b2b2b2_gray = 2131100358;
    public static final int color_a7a7a7_gray_888_gray = 2131100361;
    public static final int color_a9d_purple = 2131100362;
    public static final int color_aa333333 = 2131100364;
    public static final int color_aaa_gray = 2131100365;
    public static final int color_aaaaaa = 2131100366;
    public static final int color_aaaaaa_gray = 2131100367;
    public static final int color_aca_green = 2131100369;
    public static final int color_acb_green_444_green = 2131100370;
    public static final int color_ade_blue = 2131100373;
    public static final int color_b3c_purple_b3c_purple = 2131100380;
    /**
     * The color_base_ fields form one block from 2131100385 to 2131100412, with a single gap after
     * color_base_line1 (2131100402 to 2131100404).
     */
    public static final int color_base_action_bar_bg = 2131100385;
    public static final int color_base_action_bar_text1 = 2131100386;
    public static final int color_base_action_bar_text2 = 2131100387;
    public static final int color_base_alert_dialog_bg = 2131100388;
    public static final int color_base_alert_dialog_text_primary = 2131100389;
    public static final int color_base_bg1 = 2131100390;
    public static final int color_base_bg2 = 2131100391;
    public static final int color_base_bg3 = 2131100392;
    public static final int color_base_bg4 = 2131100393;
    public static final int color_base_bg5 = 2131100394;
    public static final int color_base_button_disable = 2131100395;
    public static final int color_base_button_normal = 2131100396;
    public static final int color_base_button_normal_press = 2131100397;
    public static final int color_base_button_warning = 2131100398;
    public static final int color_base_button_warning_press = 2131100399;
    public static final int color_base_dialog_button_text_color = 2131100400;
    public static final int color_base_img_bg1 = 2131100401;
    public static final int color_base_line1 = 2131100402;
    public static final int color_base_status_bar_bg = 2131100404;
    public static final int color_base_status_bg = 2131100405;
    /**
     * The six color_base_text fields take 2131100406 to 2131100411 in name order.
     */
    public static final int color_base_text1 = 2131100406;
    public static final int color_base_text2 = 2131100407;
    public static final int color_base_text3 = 2131100408;
    public static final int color_base_text4 = 2131100409;
    public static final int color_base_text5 = 2131100410;
    public static final int color_base_text6 = 2131100411;
    public static final int color_base_toolbar_bg = 2131100412;
    public static final int color_bbb_gray = 2131100413;
    public static final int color_bbb_gray_444_gray = 2131100414;
    public static final int color_bbc_gray = 2131100415;
    public static final int color_bcc_gray = 2131100417;
    public static final int color_bdc_green_232_black = 2131100418;
    public static final int color_bdd_green_555_gray = 2131100419;
    public static final int color_bebebe = 2131100420;
    public static final int color_bebebe_gray = 2131100421;
    public static final int color_c41_orange_931_orange = 2131100428;
    public static final int color_c41_red = 2131100429;
    public static final int color_c44_red_b22_red = 2131100430;
    public static final int color_c8c8c8_gray = 2131100438;
    public static final int color_c95_orange = 2131100439;
    public static final int color_c95_orange_555_gray = 2131100440;
    public static final int color_c9b_purple = 2131100442;
    public static final int color_ca4_yellow = 2131100445;
    public static final int color_cc7_yellow = 2131100452;
    public static final int color_ccc_gray = 2131100453;
    public static final int color_ccc_gray_333_gray = 2131100454;
    public static final int color_ccfff_white = 2131100458;
    public static final int color_ce5_green = 2131100461;
    public static final int color_ce9_green = 2131100463;
    public static final int color_cea_green_tcea_green = 2131100464;
    public static final int color_ced_gray_333_green = 2131100465;
    public static final int color_d55_red = 2131100468;
    public static final int color_d64_red_e85_orange = 2131100469;
    public static final int color_d66_red = 2131100470;
    public static final int color_d88_red = 2131100471;
    public static final int color_d8d8d8 = 2131100473;
    public static final int color_d8d8d8_gray = 2131100474;
    public static final int color_d8d8d8_gray_111_black = 2131100475;
    public static final int color_db9_orange = 2131100478;
    public static final int color_dcdcdc_gray = 2131100479;
    public static final int color_dda_yellow_444_gray = 2131100480;
    public static final int color_ddc_gray = 2131100482;
    public static final int color_ddc_gray_343_green = 2131100483;
    public static final int color_ddc_gray_344_green = 2131100484;
    public static final int color_ddd_gray = 2131100485;
    public static final int color_ddd_gray_000_black = 2131100486;
    public static final int color_dec_green_443_green = 2131100489;
    public static final int color_ded_white = 2131100490;
    public static final int color_dee_green_111_black = 2131100491;
    public static final int color_dfe_green = 2131100492;
    public static final int color_dfe_green_invalid = 2131100493;
    public static final int color_dff_green_444_gray = 2131100494;
    public static final int color_e0e0e0 = 2131100495;
    public static final int color_e48_pink = 2131100500;
    public static final int color_e55_red_te55_red = 2131100502;
    public static final int color_e63_red = 2131100506;
    public static final int color_e6e6e6 = 2131100507;
    public static final int color_e6e6e6_white_222_gray = 2131100508;
    public static final int color_e83_orange = 2131100510;
    public static final int color_e96_orange_a53_orange = 2131100511;
    public static final int color_e9e9e9_white = 2131100512;
    public static final int color_ebb_red = 2131100514;
    public static final int color_ebb_red_433_red = 2131100515;
    public static final int color_ed5153 = 2131100517;
    public static final int color_edc_orange_544_red = 2131100518;
    public static final int color_eed_gray = 2131100525;
    public static final int color_eed_white_333_gray = 2131100526;
    public static final int color_eee_gray = 2131100527;
    public static final int color_eee_gray_222_black = 2131100528;
    public static final int color_eee_gray_222_gray = 2131100529;
    public static final int color_eee_white = 2131100530;
    public static final int color_eee_white_222_gray = 2131100531;
    public static final int color_eee_white_333_gray = 2131100532;
    public static final int color_eee_white_444_gray = 2131100533;
    public static final int color_eeeeee = 2131100534;
    public static final int color_eeeeee_white = 2131100535;
    public static final int color_eef_white = 2131100537;
    public static final int color_efd_gray_tefd_gray = 2131100538;
    public static final int color_efe_white_233_green = 2131100540;
    public static final int color_eff_white = 2131100541;
    public static final int color_f0f0f0 = 2131100542;
    public static final int color_f0f0f0_white = 2131100543;
    public static final int color_f11_red = 2131100544;
    public static final int color_f1efe4 = 2131100547;
    public static final int color_f2f2f2_white_969696_gray = 2131100554;
    public static final int color_f40_red = 2131100560;
    public static final int color_f55_red = 2131100565;
    public static final int color_f58_red = 2131100566;
    public static final int color_f5f5f5 = 2131100568;
    public static final int color_f5f5f5_white = 2131100569;
    public static final int color_f66_red = 2131100571;
    public static final int color_f66_red_4de_red = 2131100572;
    public static final int color_f72_orange = 2131100574;
    public static final int color_f76_red = 2131100575;
    public static final int color_f83_orange = 2131100580;
    public static final int color_f85_orange = 2131100581;
    public static final int color_f86_red = 2131100582;
    public static final int color_f8c1ab = 2131100583;
    public static final int color_f91_orange = 2131100586;
    public static final int color_f96_orange_b75_orange = 2131100587;
    public static final int color_f96f57 = 2131100588;
    public static final int color_f97_orange = 2131100589;
    public static final int color_f9a_red = 2131100592;
    public static final int color_fa3_orange_da4_orange = 2131100595;
    public static final int color_fa4_orange = 2131100596;
    public static final int color_fa7_orange_a75_orange = 2131100597;
    public static final int color_fb2_orange = 2131100606;
    public static final int color_fb4_orange = 2131100607;
    public static final int color_fb8_orange_964_orange = 2131100608;
    public static final int color_fc7_orange = 2131100613;
    public static final int color_fc8_orange = 2131100614;
    public static final int color_fca_orange = 2131100615;
    public static final int color_fca_orange_a76_orange = 2131100616;
    public static final int color_fd6_orange_ca5_orange = 2131100618;
    public static final int color_fd8_orange_974_orange = 2131100619;
    public static final int color_fd8_orange_tfd8_orange = 2131100620;
    public static final int color_fdc_orange_433_orange = 2131100621;
    public static final int color_fdfdfd = 2131100623;
    public static final int color_fdfdfd_white = 2131100624;
    public static final int color_fe4_yellow = 2131100625;
    public static final int color_fe4_yellow_999_gray = 2131100626;
    public static final int color_fe5_yellow_cb3_yellow = 2131100627;
    public static final int color_fe9_yellow = 2131100629;
    public static final int color_fea_orange = 2131100630;
    public static final int color_feb_orange_tfeb_orange = 2131100631;
    public static final int color_fed_white_333_gray = 2131100632;
    public static final int color_fed_white_444_gray = 2131100633;
    public static final int color_fee_white = 2131100634;
    public static final int color_fee_white_333_gray = 2131100635;
    public static final int color_fee_white_433_red = 2131100636;
    /**
     * The color_ff... names repeat several shorter color_ names with an ff prefix (for example
     * color_ff333333 against color_333333); each still has its own distinct value.
     */
    public static final int color_ff000000 = 2131100639;
    public static final int color_ff14b394 = 2131100640;
    public static final int color_ff209e85 = 2131100641;
    public static final int color_ff28bea0 = 2131100642;
    public static final int color_ff29c192 = 2131100643;
    public static final int color_ff333333 = 2131100644;
    public static final int color_ff666666 = 2131100646;
    public static final int color_ff707070 = 2131100647;
    public static final int color_ff999999 = 2131100649;
    public static final int color_ffaaaaaa = 2131100650;
    public static final int color_ffbebebe = 2131100651;
    public static final int color_ffd8d8d8 = 2131100652;
    public static final int color_ffd_yellow = 2131100653;
    public static final int color_ffe0e0e0 = 2131100655;
    public static final int color_ffe6e6e6 = 2131100656;
    public static final int color_ffe_orange = 2131100658;
    public static final int color_ffe_white = 2131100659;
    public static final int color_ffe_white_333_gray = 2131100660;
    public static final int color_ffed5153 = 2131100661;
    public static final int color_ffeeeeee = 2131100662;
    public static final int color_fff0f0f0 = 2131100663;
    public static final int color_fff1efe4 = 2131100664;
    public static final int color_fff5f5f5 = 2131100665;
    public static final int color_fff5f5f5_white_ff333333_gray = 2131100666;
    public static final int color_fff8c1ab = 2131100668;
    public static final int color_fff96f57 = 2131100670;
    public static final int color_fff_white = 2131100671;
    public static final int color_fff_white_111_black = 2131100672;
    public static final int color_fff_white_222222_white = 2131100673;
    public static final int color_fff_white_222_gray = 2131100674;
    public static final int color_fff_white_333_gray = 2131100675;
    public static final int color_fff_white_444_gray = 2131100676;
    public static final int color_fff_white_666_gray = 2131100677;
    public static final int color_fff_white_999_gray = 2131100678;
    public static final int color_fff_white_fff_white = 2131100679;
    public static final int color_fff_white_t298_green = 2131100680;
    public static final int color_fff_white_tfff_white = 2131100681;
    public static final int color_fffaf0 = 2131100682;
    public static final int color_fffdfdfd = 2131100683;
    public static final int color_fffffaf0 = 2131100684;
    /**
     * Name order and numeric order differ here: color_ffffff is 2131100685, color_ffffffff is
     * 2131100689 and the following color_ffffff_white is 2131100688, so the list is not sorted by
     * value at this point.
     */
    public static final int color_ffffff = 2131100685;
    public static final int color_ffffffff = 2131100689;
    public static final int color_ffffff_white = 2131100688;
    public static final int color_issue_btn_disable = 2131100690;
    /**
     * The color_t... fields run from 2131100693 to 2131100704, skipping 2131100699, and close the
     * color_ group.
     */
    public static final int color_t000_black = 2131100693;
    public static final int color_t000_black_t000_black = 2131100694;
    public static final int color_t000_black_tfff_white = 2131100695;
    public static final int color_t298_green = 2131100696;
    public static final int color_t4a7_green = 2131100697;
    public static final int color_t677_green = 2131100698;
    public static final int color_t998_gray_t555_gray = 2131100700;
    public static final int color_tffe_white = 2131100701;
    public static final int color_tffe_white_t333_gray = 2131100702;
    public static final int color_tfff_white_555_gray = 2131100703;
    public static final int color_tfff_white_t222_gray = 2131100704;

    /**
     * The four common_selector fields take 2131100716 to 2131100719, and the cview fields continue
     * straight on from 2131100720.
     */
    public static final int common_selector_btn_text = 2131100716;
    public static final int common_selector_text_btn_white = 2131100717;
    public static final int common_selector_text_with_border = 2131100718;
    public static final int common_selector_text_with_border_new = 2131100719;

    /**
     * The five cview fields take 2131100720 to 2131100724 with no gap.
     */
    public static final int cview_color_298_green_165_green = 2131100720;
    public static final int cview_color_eeeeee = 2131100721;
    public static final int cview_color_tf00_red = 2131100722;
    public static final int cview_tab_normal = 2131100723;
    public static final int cview_tab_selected = 2131100724;

    /**
     * The lib_settings fields take 2131100810 to 2131100813, well above the cview block.
     */
    public static final int lib_settings_color_base_line1 = 2131100810;
    public static final int lib_settings_color_base_text1 = 2131100811;
    public static final int lib_settings_color_item_bg = 2131100812;
    public static final int lib_settings_color_item_bg_pressed = 2131100813;

    /**
     * The eight tools_media fields take 2131100979 to 2131100986, the highest values in this
     * class.
     */
    public static final int tools_media_color_30ffffff_white = 2131100979;
    public static final int tools_media_color_base_bg2 = 2131100980;
    public static final int tools_media_color_base_text1 = 2131100981;
    public static final int tools_media_color_ccfff_white = 2131100982;
    public static final int tools_media_color_fff_white = 2131100983;
    public static final int tools_media_color_ffffff_white = 2131100984;
    public static final int tools_media_color_t000_black = 2131100985;
    public static final int tools_media_color_tfff_white = 2131100986;

    /**
     * Private and empty, so no instance of Colors can be created from outside; every field is
     * reached as Colors.name.
     */
    private Colors() {}

}
