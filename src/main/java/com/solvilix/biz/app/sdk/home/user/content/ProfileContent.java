/*
 * Renders the profile header: avatar, nickname, user id, optional badge and check-in counts, and
 * membership decorations. Each onRefresh fetches the user detail on an IO thread with retries and
 * handles the result on the main thread. A success stores the user, fills the views and replaces
 * userId, and only then starts the badge and check-in requests. An HTTP 451 failure shows a
 * message and sends a logout command. Clicks open badges, the homepage or the check-in calendar,
 * or copy the id; setEffect switches between normal, VIP and big-member styling.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.sdk.SdkColors;
import app.sdk.SdkDrawables;
import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import app.sdk.MineTabTracker;
import app.registry.ServiceLocator;
import app.env.UserStore;
import app.runtime.AppRuntime;
import account.AccountService;
import badge.BadgeService;
import theme.ThemeColors;

import base.BaseContent;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * user profile component
 */
public final class ProfileContent extends BaseContent implements View.OnClickListener {

    /**
     * The builder is read at binding, on each fetch and on clicks, so later builder changes apply
     * where a value is read afterwards, such as the listener.
     */
    private final ProfileBuilder builder;

    private ImageView vipIconView;
    private ImageView avatarView;
    private ImageView userIdCopyView;
    private TextView nicknameView;
    private TextView userIdView;
    private View bigMemberCrownView;
    private View bigMemberBgView;

    // learn data
    private View learnDataContainer;
    // badge
    private TextView badgeNumView;
    /**
     * This view is null when showLearnData is false, like the other badge and check-in views. Code
     * that touches them runs only when that flag is set.
     */
    private View badgeLayout;
    // checkin
    private TextView checkinNumView;
    private View checkinLayout;
    //图片加载
    private final RequestManager imageLoader;
    //用户ID
    private String userId = "";

    private View headerLayout;
    /**
     * 0 means no decoration, 1 VIP and 2 big member. Because setEffect skips a call that repeats
     * this value, an initial setEffect(0) changes nothing.
     */
    private int effect = 0;

    /**
     * The request sends the current userId, so it is started only after onRefresh has stored the
     * fetched id. A failure shows 0 instead of keeping an old count.
     */
    private void loadBadgeCount() {
        addSubscription(ServiceLocator.getInstance().get(BadgeService.class)
                .fetchBadgeCount(builder.activity, userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Integer>() {
                    @Override
                    public void onSuccess(Integer badgeCount) {
                        badgeNumView.setText(String.valueOf(badgeCount));
                    }

                    @Override
                    public void onFailure(RespException error) {
                        badgeNumView.setText("0");
                    }
                }));
    }

    /**
     * A failure leaves the shown day count as it was.
     */
    private void loadCheckinDays() {
        addSubscription(ServiceLocator.getInstance().get(CheckinService.class)
                .fetchCheckin(builder.activity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Checkin>() {
                    @Override
                    public void onSuccess(Checkin data) {
                        // checkinDaysIndex from the response is shown unchanged.
                        checkinNumView.setText(String.valueOf(data.checkinDaysIndex));
                    }

                    @Override
                    public void onFailure(RespException error) {
                    }
                }));
    }

    private void openBadges() {
        // The account service builds the intent from the current userId and a source label for the
        // badge entry.
        Intent intent = ServiceLocator.getInstance().get(AccountService.class)
                .createBindIntent(builder.activity, userId, "APP我的-徽章");
        builder.activity.startActivity(intent);

        MineTabTracker.trackMineTabClick("我的徽章", SolvilixUserAgent.get());
    }

    private void openCheckinCalendar() {
        CheckinService checkinService = ServiceLocator.getInstance()
                .get(CheckinService.class);
        Intent intent = checkinService.createHomeIntent(builder.activity);
        builder.activity.startActivity(intent);

        MineTabTracker.trackMineTabClick("打卡日历", SolvilixUserAgent.get());
    }

    private void openHomepage() {
        // In teenager mode the click does nothing, and bindViews hides the tv_page and
        // arrow_profile views to match.
        if (builder.isTeenager) {
            return;
        }

        // The address is built from userId, which is the id read from UserStore until a fetch
        // succeeds.
        final String url = "https://web.learnsite.example/opp/users/homepage/" + userId + "?from=APP_MINE&solvilix_immersive_mode=true";
        Intent intent = new WebPageIntentBuilder(builder.activity)
                .setUrl(url)
                .setHandler(DefaultWebViewListener.class)
                .build();
        builder.activity.startActivity(intent);

        MineTabTracker.trackMineTabClick("个人主页", SolvilixUserAgent.get());
    }

    private void copyUserId() {
        ClipboardManager manager = (ClipboardManager) builder.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the click does nothing and shows no message.
        if (manager == null) {
            return;
        }
        // trimToEmpty turns a null id into an empty string and strips surrounding whitespace.
        ClipData data = ClipData.newPlainText("扇贝ID", StringUtils.trimToEmpty(userId));
        manager.setPrimaryClip(data);
        Toast.makeText(builder.activity, "已经将你的扇贝的ID复制到剪切板",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * This only adds the crown, the background, the nickname background and the text color on top
     * of the reset done in setEffect.
     */
    private void applyBigMemberStyle() {
        bigMemberCrownView.setVisibility(View.VISIBLE);
        bigMemberBgView.setVisibility(View.VISIBLE);

        Resources resources = builder.activity.getResources();
        nicknameView.setBackground(resources.getDrawable(SdkDrawables.biz_app_sdk_bg_big_member_nickname));
        avatarView.setBackground(resources.getDrawable(SdkDrawables.biz_app_sdk_avater_big_member_bg));
        nicknameView.setTextColor(resources.getColor(SdkColors.biz_app_sdk_333333));
    }

    /**
     * This only adds the VIP icon and the avatar background on top of the reset done in setEffect.
     */
    private void applyVipStyle() {
        vipIconView.setVisibility(View.VISIBLE);

        Resources resources = builder.activity.getResources();
        avatarView.setBackground(resources.getDrawable(SdkDrawables.biz_app_sdk_avater_vip_bg));
    }

    @Override
    @NonNull
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Views are bound here only; data arrives through onRefresh.
        final View view = inflater.inflate(SdkLayouts.biz_app_sdk_layout_user_profile,
                container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected void onRefresh() {
        final ServiceLocator locator = ServiceLocator.getInstance();
        // retry(3) resubscribes after an error up to three more times before onFailure sees it.
        addSubscription(locator.get(AccountService.class).fetchUserDetail(builder.activity)
                .retry(3L)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        AccountService accountService = locator.get(AccountService.class);
                        // The user is saved, converted by the account service, before any view is
                        // filled.
                        UserStore.saveUser(builder.activity, accountService.toUser(userDetail));

                        GlideHelper.newBuilder(imageLoader)
                                .setImageView(avatarView)
                                .loadPath(userDetail.avatarUrl)
                                .execute();
                        // An extra layout pass is requested only when the nickname actually
                        // changes.
                        String oldName = nicknameView.getText().toString();
                        nicknameView.setText(userDetail.nickname);
                        if (!TextUtils.equals(oldName, userDetail.nickname)) {
                            nicknameView.requestLayout();
                        }

                        // userId must be set before loadBadgeCount below, which sends it.
                        userId = userDetail.id;
                        userIdView.setText(String.format(Locale.US, "扇贝ID：%s", userDetail.id));

                        // The count requests start only after a successful fetch, and only when
                        // their views were bound.
                        if (builder.showLearnData) {
                            loadCheckinDays();
                            loadBadgeCount();
                        }

                        // The listener fires after every view is filled, on each successful fetch.
                        if (builder.listener != null) {
                            builder.listener.onBound(ProfileContent.this);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Non-HTTP errors and HTTP codes other than 451 leave the views unchanged
                        // and show nothing.
                        if (!(error instanceof HttpRespException)) {
                            return;
                        }
                        HttpRespException exception = (HttpRespException) error;
                        int heCode = exception.getHttpCode();
                        if (heCode == 451) {
                            String msg = error.getMessage();
                            // The server message is used when present; otherwise a fixed re-login
                            // text is shown.
                            msg = TextUtils.isEmpty(msg) ? "认证失效，重新登录" : msg;
                            Toast.makeText(builder.activity, msg, Toast.LENGTH_SHORT).show();
                            AppRuntime.sendLogoutCmd(builder.activity);
                        }
                    }
                }));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity. With learn data off, badgeLayout and checkinLayout
        // are null and never match. Every click, matched or not, then goes to the tracking helper.
        if (v == badgeLayout) {
            openBadges();
        } else if (v == headerLayout || v == avatarView) {
            openHomepage();
        } else if (v == checkinLayout) {
            openCheckinCalendar();
        } else if (v == userIdView || v == userIdCopyView) {
            copyUserId();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The inflated layout must hold every id looked up here; the learn-data ids are looked up only
     * when showLearnData is set.
     */
    protected void bindViews(@NonNull View view) {
        vipIconView = view.findViewById(SdkIds.vip_icon);
        bigMemberCrownView = view.findViewById(SdkIds.big_member_crown);
        bigMemberBgView = view.findViewById(SdkIds.big_member_component_bg);
        headerLayout = view.findViewById(SdkIds.layout_user_header_profile);
        learnDataContainer = view.findViewById(SdkIds.layout_learn_data_container);
        nicknameView = view.findViewById(SdkIds.username);
        avatarView = view.findViewById(SdkIds.avatar);
        userIdView = view.findViewById(SdkIds.user_id);
        userIdCopyView = view.findViewById(SdkIds.user_id_copy);

        avatarView.setOnClickListener(this);
        userIdView.setOnClickListener(this);
        userIdCopyView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);

        if (builder.showLearnData) {
            learnDataContainer.setVisibility(View.VISIBLE);
            badgeNumView = view.findViewById(SdkIds.badge_num);
            badgeNumView.setTypeface(builder.typeface);
            badgeLayout = view.findViewById(SdkIds.layout_badge_num);
            checkinNumView = view.findViewById(SdkIds.checkin_num);
            checkinNumView.setTypeface(builder.typeface);
            checkinLayout = view.findViewById(SdkIds.layout_checkin_num);
            // titleColor is a resource id; it is resolved here to one color that is applied to
            // both counts.
            int color = builder.activity.getResources().getColor(builder.titleColor);
            badgeNumView.setTextColor(color);
            checkinNumView.setTextColor(color);
            badgeLayout.setOnClickListener(this);
            checkinLayout.setOnClickListener(this);
        } else {
            learnDataContainer.setVisibility(View.GONE);
        }
        if (builder.isTeenager) {
            view.findViewById(SdkIds.tv_page).setVisibility(View.GONE);
            view.findViewById(SdkIds.arrow_profile).setVisibility(View.GONE);
        } else {
            view.findViewById(SdkIds.tv_page).setVisibility(View.VISIBLE);
            view.findViewById(SdkIds.arrow_profile).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改头像的背景或者昵称前的小图标
     *
     * @param effect 特效
     */
    public void setEffect(@Effect int effect) {
        // Repeating the current effect changes nothing.
        if (this.effect == effect) {
            return;
        }

        // Views must already be bound by onCreateView. Every effect starts from the normal look,
        // and the chosen style is then layered on. Example: going from 1 to 2 hides the VIP icon
        // here, then applyBigMemberStyle shows the crown.
        vipIconView.setVisibility(View.GONE);
        bigMemberCrownView.setVisibility(View.INVISIBLE);
        bigMemberBgView.setVisibility(View.INVISIBLE);
        nicknameView.setBackground(null);
        Resources resources = builder.activity.getResources();
        avatarView.setBackground(resources.getDrawable(SdkDrawables.biz_app_sdk_avater_normal_bg));
        nicknameView.setTextColor(resources.getColor(ThemeColors.color_base_text1));

        // 2: 大会员, 1: vip
        if (effect == 2) {
            applyBigMemberStyle();
        } else if (effect == 1) {
            applyVipStyle();
        }

        // The effect is stored last, so the next call compares against the look just applied.
        this.effect = effect;
    }

    private ProfileContent(ProfileBuilder builder) {
        this.builder = builder;
        // Glide ties these image requests to the activity's lifecycle.
        this.imageLoader = Glide.with(builder.activity);
        // This stored id is used until a successful fetch replaces it.
        this.userId = UserStore.getUserIdStr(builder.activity);
    }

    /**
     * 头像的背景或者昵称前的小图标
     */
    public @interface Effect {
    }

    /**
     * {@link ProfileContent} Builder.
     */
    public static class ProfileBuilder {

        private final Activity activity;
        /**
         * When true, the badge and check-in views are shown, bound and filled.
         */
        private boolean showLearnData = true;
        /**
         * When true, homepage clicks are ignored and the homepage hint views are hidden.
         */
        private boolean isTeenager = false;
        private Typeface typeface;
        @ColorRes
        private int titleColor;
        private ProfileListener listener;

        public ProfileBuilder(Activity activity) {
            // Each builder loads the font asset anew, and createFromAsset throws if the asset is
            // missing.
            this.typeface = Typeface.createFromAsset(activity.getAssets(), "BEBAS.ttf");
            this.titleColor = SdkColors.biz_app_sdk_28bea0;
            this.activity = activity;
        }

        public ProfileContent build() {
            return new ProfileContent(this);
        }

        /**
         * The listener is read on each successful fetch, so setting it after build still applies
         * to later refreshes.
         */
        public ProfileBuilder setListener(ProfileListener listener) {
            this.listener = listener;
            return this;
        }

        public ProfileBuilder setTitleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }
    }

    /**
     * 用户信息拉取完成回调
     */
    public interface ProfileListener {
        /**
         * Called on the main thread after each successful profile fetch has filled the views.
         */
        void onBound(ProfileContent content);
    }
}
