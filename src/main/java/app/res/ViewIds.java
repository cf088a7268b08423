/*
 * Declares a fixed table of named int constants with no behaviour of its own; other code only
 * reads them as static fields. Going down the list, the names are in character-string order and
 * the values strictly increase, so no two constants share a value and any set of them can serve as
 * distinct case labels in one switch. Each one is a static final int set from a literal, so Java
 * treats it as a compile-time constant and copies its value into every class that uses it. A class
 * compiled against an older value keeps that value until it is recompiled itself.
 */
package app.res;

/**
 * The class is final and holds only static members, so it can be neither extended nor meaningfully
 * instantiated; it exists purely as a namespace for the constants below.
 */
public final class ViewIds {
	/**
	 * The private, empty constructor stops any other class from calling new on this holder;
	 * nothing inside the class calls it either.
	 */
	private ViewIds() {

	}

    /**
     * Constants are kept in name order, and their values keep rising with that order, with gaps of
     * varying size between neighbours. A new constant placed by name should therefore get a value
     * that fits between its neighbours to keep both orders in step, and it must not reuse an
     * existing value, or two switch cases would collide.
     */
    public static final int add = 2131361879;
    public static final int analysis = 2131361897;
    public static final int analysis_speaker = 2131361900;
    public static final int analysis_title = 2131361901;
    public static final int anim_container = 2131361904;
    public static final int answer = 2131361911;
    public static final int app_bar_layout = 2131361931;
    public static final int article_practice = 2131361939;
    public static final int article_practice_title = 2131361940;
    public static final int audio = 2131361943;
    public static final int avatar = 2131361956;
    public static final int average_score = 2131361958;
    /**
     * background, background_1 and background_2 are not evenly spaced: background is 2131361960
     * while background_1 is 2131361962, so adding an offset to the plain name does not reach the
     * numbered ones, although background_1 and background_2 themselves differ by exactly one.
     */
    public static final int background = 2131361960;
    public static final int background_1 = 2131361962;
    public static final int background_2 = 2131361963;
    public static final int banner = 2131361965;
    public static final int bg = 2131361987;
    public static final int bg_drag = 2131361991;
    /**
     * The value jumps from 2131361991 for bg_drag to 2131362048 here, one of the wider gaps, so
     * the values cannot be assumed dense enough to loop over with a step of one.
     */
    public static final int blank = 2131362048;
    public static final int btn_my_record = 2131362084;
    public static final int btn_play_audio = 2131362090;
    public static final int btn_record = 2131362093;
    public static final int buy = 2131362106;
    public static final int cancel = 2131362108;
    public static final int card = 2131362111;
    public static final int check_in = 2131362134;
    public static final int checkbox = 2131362138;
    public static final int checkin_day = 2131362145;
    public static final int checkin_tip = 2131362156;
    /**
     * choice_1, choice_2 and choice_3 are consecutive (2131362163, 2131362164, 2131362165), so
     * choice_1 + k maps k from 0 to 2 onto them; choices at 2131362167 follows after a skipped
     * value, so k = 3 does not land on it.
     */
    public static final int choice_1 = 2131362163;
    public static final int choice_2 = 2131362164;
    public static final int choice_3 = 2131362165;
    public static final int choices = 2131362167;
    public static final int close = 2131362178;
    public static final int cn_def = 2131362182;
    public static final int collapsing_toolbar = 2131362192;
    /**
     * The five collins_def constants run consecutively from 2131362195 to 2131362199, but in name
     * order (cn, cn_top, en, en_top, more), so their numeric order says nothing about which one is
     * shown above which.
     */
    public static final int collins_def_cn = 2131362195;
    public static final int collins_def_cn_top = 2131362196;
    public static final int collins_def_en = 2131362197;
    public static final int collins_def_en_top = 2131362198;
    public static final int collins_def_more = 2131362199;
    public static final int collins_status = 2131362204;
    public static final int collins_status_layout = 2131362205;
    public static final int comment = 2131362209;
    public static final int commit = 2131362210;
    public static final int confirm = 2131362221;
    public static final int container = 2131362230;
    public static final int container_buy = 2131362234;
    public static final int container_cn_def = 2131362235;
    public static final int container_collins_def = 2131362236;
    public static final int container_content = 2131362238;
    public static final int container_error = 2131362240;
    public static final int container_example_panel = 2131362241;
    public static final int container_finished = 2131362242;
    public static final int container_issue = 2131362246;
    public static final int container_more_collins_def = 2131362247;
    public static final int container_search = 2131362253;
    public static final int container_start = 2131362254;
    public static final int container_video = 2131362256;
    public static final int container_video_large = 2131362257;
    public static final int container_video_small = 2131362258;
    public static final int container_word_info = 2131362259;
    public static final int container_word_panel = 2131362261;
    public static final int content = 2131362262;
    public static final int controller_content = 2131362271;
    public static final int controller_root = 2131362272;
    public static final int correct_answer = 2131362274;
    public static final int count = 2131362276;
    public static final int count_down = 2131362277;
    public static final int cover = 2131362294;
    public static final int curtain_view = 2131362297;
    public static final int day = 2131362313;
    public static final int delete = 2131362327;
    public static final int desc = 2131362330;
    public static final int divider = 2131362361;
    public static final int edit = 2131362379;
    public static final int edit_comment = 2131362380;
    public static final int edit_text = 2131362382;
    public static final int empty = 2131362385;
    public static final int enable_applet = 2131362392;
    public static final int enter = 2131362397;
    public static final int et_empty_panel_search_content = 2131362420;
    public static final int example_title = 2131362457;
    public static final int experience = 2131362518;
    public static final int explain = 2131362519;
    public static final int explain_title = 2131362520;
    public static final int finish = 2131362526;
    public static final int finish_pic = 2131362527;
    public static final int finish_title = 2131362528;
    public static final int first_card = 2131362532;
    public static final int fl_head = 2131362541;
    public static final int fl_process_status = 2131362542;
    public static final int fl_train_status = 2131362543;
    /**
     * The nineteen grammy constants form one unbroken run from 2131362565 (grammy_cb_video_play)
     * to 2131362583 (grammy_tv_video_speed), in name order; inserting another grammy name would
     * either break the run or require renumbering its neighbours.
     */
    public static final int grammy_cb_video_play = 2131362565;
    public static final int grammy_container_subtitle = 2131362566;
    public static final int grammy_fake_toolbar = 2131362567;
    public static final int grammy_iv_close_page = 2131362568;
    public static final int grammy_iv_next_sentence = 2131362569;
    public static final int grammy_iv_pre_sentence = 2131362570;
    public static final int grammy_iv_video_subtitle_mode = 2131362571;
    public static final int grammy_layout_security = 2131362572;
    public static final int grammy_next_step = 2131362573;
    public static final int grammy_space_left = 2131362574;
    public static final int grammy_space_middle = 2131362575;
    public static final int grammy_space_right = 2131362576;
    public static final int grammy_tv_security = 2131362577;
    public static final int grammy_tv_tab_expand = 2131362578;
    public static final int grammy_tv_tab_result = 2131362579;
    public static final int grammy_tv_tab_sentence = 2131362580;
    public static final int grammy_tv_tab_train = 2131362581;
    public static final int grammy_tv_tab_video = 2131362582;
    public static final int grammy_tv_video_speed = 2131362583;
    public static final int head = 2131362596;
    public static final int header = 2131362597;
    public static final int icon = 2131362627;
    /**
     * The id_ prefixed constants are sorted after icon and before image purely by characters, so
     * their values sit between 2131362627 and 2131362660 rather than in a block of their own.
     */
    public static final int id_layout_forget_container = 2131362634;
    public static final int id_layout_re_storage_container = 2131362635;
    public static final int id_layout_storage_container = 2131362637;
    public static final int id_tv_already = 2131362647;
    public static final int id_tv_exist = 2131362648;
    public static final int id_tv_forget = 2131362649;
    public static final int id_tv_re_already = 2131362651;
    public static final int id_tv_re_word_book = 2131362652;
    public static final int id_tv_word_add = 2131362654;
    public static final int id_tv_word_book = 2131362655;
    public static final int image = 2131362660;
    public static final int index = 2131362679;
    public static final int indicator = 2131362680;
    public static final int indicator_container = 2131362681;
    public static final int indicator_wrapper = 2131362683;
    public static final int info = 2131362684;
    public static final int iv_bg_1 = 2131362721;
    public static final int iv_bg_2 = 2131362722;
    public static final int iv_collins_label = 2131362725;
    public static final int iv_drag = 2131362726;
    public static final int iv_explain = 2131362728;
    public static final int iv_logo = 2131362730;
    public static final int iv_word_bg = 2131362739;
    public static final int iv_word_issue = 2131362740;
    public static final int iv_ws_issue_2 = 2131362741;
    public static final int join = 2131362742;
    public static final int key_cn_sentence = 2131362745;
    public static final int key_en_sentence = 2131362746;
    public static final int label = 2131362748;
    public static final int last_step = 2131362752;
    public static final int layout_example_panel = 2131362773;
    public static final int layout_ugc_in_audit_tip = 2131362793;
    public static final int layout_word_add = 2131362797;
    public static final int length = 2131362814;
    public static final int like = 2131362816;
    public static final int line = 2131362817;
    public static final int ll_action = 2131362859;
    public static final int ll_audio = 2131362860;
    public static final int ll_center = 2131362861;
    public static final int ll_click = 2131362862;
    public static final int ll_edit_comment = 2131362863;
    public static final int ll_info = 2131362865;
    public static final int ll_root = 2131362871;
    public static final int lock = 2131362883;
    public static final int mark = 2131362891;
    public static final int medal = 2131362914;
    public static final int mic_bar = 2131362932;
    public static final int mic_title = 2131362933;
    /**
     * mode_all, mode_en and mode_none are consecutive values in that name order, 2131362938 to
     * 2131362940; a selector that stores one of these values can compare against all three
     * directly.
     */
    public static final int mode_all = 2131362938;
    public static final int mode_en = 2131362939;
    public static final int mode_none = 2131362940;
    public static final int more = 2131362949;
    public static final int msg = 2131362951;
    public static final int name = 2131362981;
    public static final int negative = 2131362987;
    public static final int next_sentence = 2131362998;
    public static final int next_step = 2131362999;
    public static final int nickname = 2131363000;
    public static final int num = 2131363028;
    public static final int percent = 2131363087;
    public static final int photo = 2131363109;
    public static final int play = 2131363112;
    public static final int play_audio = 2131363113;
    public static final int positive = 2131363123;
    public static final int prev_sentence = 2131363128;
    public static final int process = 2131363129;
    /**
     * process_breath_view through process_total occupy 2131363131 to 2131363136 without a gap,
     * while process itself is 2131363129, leaving one unused value between it and the rest.
     */
    public static final int process_breath_view = 2131363131;
    public static final int process_char = 2131363132;
    public static final int process_current = 2131363133;
    public static final int process_status = 2131363134;
    public static final int process_title = 2131363135;
    public static final int process_total = 2131363136;
    public static final int progress = 2131363137;
    public static final int pron = 2131363146;
    public static final int publish = 2131363148;
    public static final int question = 2131363184;
    public static final int radio_group = 2131363206;
    public static final int rating_bar = 2131363207;
    public static final int recycler_view = 2131363219;
    public static final int remind = 2131363222;
    public static final int report = 2131363229;
    public static final int resolve = 2131363232;
    public static final int rl_audio = 2131363245;
    public static final int rl_content = 2131363246;
    public static final int rl_root = 2131363247;
    public static final int root = 2131363249;
    public static final int score = 2131363266;
    /**
     * The score constants follow string order, so score_10 sits between score_1 and score_2.
     * Worked through, score_0 + 2 equals 2131363269, which is score_10, not score_2 (2131363270),
     * so score_0 + n matches score_n only for n of 0 or 1, and a numeric score needs an explicit
     * mapping to its constant.
     */
    public static final int score_0 = 2131363267;
    public static final int score_1 = 2131363268;
    public static final int score_10 = 2131363269;
    public static final int score_2 = 2131363270;
    public static final int score_3 = 2131363271;
    public static final int score_4 = 2131363272;
    public static final int score_5 = 2131363273;
    public static final int score_6 = 2131363274;
    public static final int score_7 = 2131363275;
    public static final int score_8 = 2131363276;
    public static final int score_9 = 2131363277;
    /**
     * scroll_layout and scroll_view differ by one (2131363284 and 2131363285), but nothing in the
     * values marks them as related beyond their sorted position.
     */
    public static final int scroll_layout = 2131363284;
    public static final int scroll_view = 2131363285;
    public static final int second_card = 2131363309;
    public static final int sentence = 2131363341;
    public static final int sentence_cn = 2131363342;
    public static final int sentence_en = 2131363344;
    public static final int space = 2131363426;
    public static final int space_left = 2131363430;
    public static final int space_right = 2131363431;
    public static final int speaker = 2131363434;
    public static final int speed = 2131363436;
    public static final int start = 2131363457;
    /**
     * subtitle, subtitle_cn, subtitle_en and subtitle_view are four consecutive values from
     * 2131363495, in name order, so the plain name comes first numerically.
     */
    public static final int subtitle = 2131363495;
    public static final int subtitle_cn = 2131363496;
    public static final int subtitle_en = 2131363497;
    public static final int subtitle_view = 2131363498;
    public static final int summary = 2131363502;
    public static final int switch_btn = 2131363521;
    public static final int symbol = 2131363522;
    /**
     * tab_layout, tabs_container and tag run 2131363528 to 2131363530; tabs_container precedes tag
     * because the character s sorts before the g of tag only after the shared prefix ta, which is
     * how string order, not meaning, places it.
     */
    public static final int tab_layout = 2131363528;
    public static final int tabs_container = 2131363529;
    public static final int tag = 2131363530;
    public static final int text = 2131363555;
    public static final int time = 2131363584;
    public static final int tip = 2131363596;
    public static final int title = 2131363597;
    public static final int toolbar = 2131363607;
    public static final int toolbar_title = 2131363611;
    public static final int train = 2131363642;
    /**
     * train_breath_view and train_status follow train by one and two (2131363643, 2131363644),
     * mirroring the process_ group, but the two groups do not sit at a fixed distance from each
     * other.
     */
    public static final int train_breath_view = 2131363643;
    public static final int train_status = 2131363644;
    public static final int transition = 2131363646;
    /**
     * Many tv_ constants are spread with irregular gaps, for example tv_background at 2131363681
     * and tv_confirm at 2131363704, so no arithmetic between them is reliable.
     */
    public static final int tv_background = 2131363681;
    public static final int tv_confirm = 2131363704;
    public static final int tv_content = 2131363705;
    public static final int tv_empty_panel_tv_label = 2131363712;
    public static final int tv_example_cn = 2131363714;
    public static final int tv_example_en = 2131363715;
    public static final int tv_next_step = 2131363737;
    public static final int tv_owner = 2131363740;
    public static final int tv_protocol = 2131363748;
    public static final int tv_restart = 2131363753;
    public static final int tv_start = 2131363757;
    public static final int tv_tip = 2131363775;
    public static final int tv_title = 2131363777;
    public static final int tv_ws_setting = 2131363783;
    public static final int unit = 2131363787;
    /**
     * video_view and view_pager are eleven apart (2131363837 and 2131363848) even though they are
     * adjacent by name, another sign that neighbours by name need not be neighbours by value.
     */
    public static final int video_view = 2131363837;
    public static final int view_pager = 2131363848;
    public static final int wave_line = 2131363862;
    public static final int wifi = 2131363881;
    public static final int word = 2131363884;
    /**
     * word_choice holds the largest value in the table, 2131363887, three above word; any constant
     * whose name sorts after it should get a still larger value to keep names and values in the
     * same order.
     */
    public static final int word_choice = 2131363887;

}
