/*
 * Advert splash screen. The constructor inflates the layout into the container and wires up the
 * skip button, the cover image, and the redirect button with its Lottie animation. bind saves
 * today's read state, sets up the buttons from the splash settings and loads the local image file.
 * It also logs a view and starts a 3-second countdown whose end, like a skip, finishes through the
 * finish callback. Clicking the redirect button when a URL exists cancels the countdown without
 * finishing, opens the URL and marks the view finished. dismiss is the single place that cancels
 * the countdown and, when asked, reports finish.
 */
package app.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.tools.lottie.BayLottie;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import splash2.SplashTracker;
import startup.splash.AdvertSplashLoader;
import ui.SplashView;

public class SplashAdvertView {
    private final SplashView host;
    private final TextView skipButton;
    private final ImageView coverImage;
    private final View gotoThirdButton;
    private final TextView gotoThirdText;
    private final BayLottie lottieAnimation;
    private final RequestManager imageLoader;

    /**
     * The countdown in progress, kept so that dismiss can cancel it from the skip button, an ad
     * click or a new bind.
     */
    private Subscription countdown;
    /**
     * Set only by an ad click that opened a URL; the end of the countdown does not set it.
     */
    private boolean finished = false;
    private AdvertPage.FinishCallback finishCallback;

    public SplashAdvertView(SplashView host, ViewGroup root) {
        this.host = host;

        Activity activity = host.getActivity();

        imageLoader = Glide.with(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(SdkLayouts.biz_app_sdk_activity_splash_advert_solvilix, root, true);

        skipButton = (TextView) layout.findViewById(SdkIds.btn_base_splash_advert_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        coverImage = (ImageView) layout.findViewById(SdkIds.iv_base_splash_advert_cover);
        gotoThirdButton = layout.findViewById(SdkIds.btn_base_splash_goto_third);
        gotoThirdText = (TextView) layout.findViewById(SdkIds.tv_base_splash_goto_third_content);
        lottieAnimation = new BayLottie.BayLottieBuilder(layout.findViewById(SdkIds.bg_base_splash_goto_third_content))
                                      .setAssetsPath("advert/goto_3rd_anim.json")
                                      .setAutoPlay(true)
                                      .build();
    }

    /**
     * With interrupted false it only cancels the countdown; with true it also calls
     * finishCallback, as the skip button and the countdown's end or error do.
     */
    private void dismiss(boolean interrupted) {
        if (countdown != null && !countdown.isUnsubscribed()) {
            countdown.unsubscribe();
        }
        if (interrupted && finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    private String skipText(final CachedAdvertSplash splash, long time) {
        boolean thirdParty = splash.getAdvertSplash().thirdPartyRedirect;
        // The flag picks the longer label used for third-party redirects; both labels end with the
        // remaining seconds.
        return String.format(Locale.getDefault(), thirdParty ? "跳过广告%d" : "跳过%d", time);
    }

    /**
     * Places the redirect button against a 1125x2436 reference frame, where it sits at 0.18062398
     * of the height. Images at least that tall for their width use that share of their own height.
     * Wider ones are treated as a reference-ratio frame cropped equally at top and bottom. For
     * example, 1080x1920 gives computed 2338.56 and empty 209.28, so expected is 422.40 - 209.28 =
     * 213.12, returned as 213.
     */
    private int computeBottomMargin(float height, float width) {
        float standardRatio = 0.18062398f;
        float imageRatio = height / width;
        if (imageRatio >= 2436f / 1125f) {
            return (int) (standardRatio * height);
        } else {
            float computed = width / 1125f * 2436f;
            float empty = (computed - height) / 2f;
            float expected = standardRatio * computed - empty;
            try {
                // A negative result is clamped to 0, and the caller only applies a margin greater
                // than 0, so such images keep the layout's position.
                return (int) (Math.max(expected, 0f));
            } catch (Exception ignore) {
                ignore.printStackTrace();
                return -1;
            }
        }
    }

    private void onAdClick(CachedAdvertSplash splash) {
        // Without a URL the click does nothing and the countdown keeps running.
        if (TextUtils.isEmpty(splash.getAdvertSplash().adUrl)) {
            return;
        }
        dismiss(false);
        UrlHandlers.openUrl(host, splash.getAdvertSplash().adUrl);
        // Marking the view finished makes SplashAdvert.isShowing return true while the opened URL
        // is in front.
        finished = true;
        trackImpression(splash.getAdvertSplash().id);
    }

    private void trackImpression(String splashId) {
        SplashTracker.logSplashClick(host.getContext(), splashId);
    }

    private void trackAdClick(String splashId) {
        SplashTracker.logSplashView(host.getContext(), splashId);
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinishCallback(AdvertPage.FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void bind(@NonNull final CachedAdvertSplash splash, String currentDate) {
        // Records the read state for currentDate before anything renders;
        // SplashAdvert.checkCondition consults this state through isReadStateChanged.
        AdvertSplashLoader.saveReadState(host.getContext(), currentDate);
        // 根据配置更新跳过按钮显示状态
        if (splash.getAdvertSplash().skipButton) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the other views do not shift.
            skipButton.setVisibility(View.INVISIBLE);
        }

        // 重置动画
        lottieAnimation.release();

        gotoThirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onAdClick(splash);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置引导语
        if (!splash.getAdvertSplash().thirdPartyRedirect && splash.getAdvertSplash().redirectContent != null) {
            // When this branch is skipped, the text already in the layout stays.
            gotoThirdText.setText(splash.getAdvertSplash().redirectContent);
        }

        // 重设定 回流文字按钮位置
        gotoThirdButton.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, once the cover image reports real sizes rather
                // than 0.
                int bottomMargin = computeBottomMargin(coverImage.getHeight(), coverImage.getWidth());
                if (bottomMargin > 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gotoThirdButton.getLayoutParams();
                    // Subtracts two-thirds of the button's bottom padding and never goes below 0;
                    // for example, 213 with 30 px of padding gives 193.
                    params.bottomMargin = (int) Math.max(0f, bottomMargin - gotoThirdButton.getPaddingBottom() * 2f / 3f);
                    gotoThirdButton.setLayoutParams(params);
                }
            }
        });

        // 加载图片
        GlideHelper.newBuilder(imageLoader)
                .loadFile(new File(splash.getLocalFilePath()))
                .setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                .setRequestOptions(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .setImageView(coverImage)
                .execute();

        // Calls SplashTracker.logSplashView for this splash id, once per bind.
        trackAdClick(splash.getAdvertSplash().id);

        // Cancels any countdown left from an earlier bind, without reporting finish, before a new
        // one replaces it.
        dismiss(false);

        // The label starts at 3, and the countdown then shows 2, 1 and 0.
        skipButton.setText(skipText(splash, 3));
        // after 3 seconds, auto jump
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(3)
                .map(new rx.functions.Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // interval emits 0, 1 and 2 one second apart, mapped here to 2, 1 and 0;
                        // take(3) completes after the third tick, about 3 s after bind.
                        return 2 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Completion after 0 finishes the page; an ad click before then has
                        // already cancelled the countdown, so this does not run.
                        dismiss(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also finishes the page rather than leaving it on screen.
                        dismiss(true);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        skipButton.setText(skipText(splash, aLong));
                    }
                });
        host.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(countdown));
    }
}
