/*
 * Full-screen daily quote view. The constructor inflates the layout into the given container. show
 * then loads the quote, refreshes the quote privileges, and starts the zoom and the auto-finish
 * timer on the UI thread. The loaded quote, or the default one when null, fills the text, the
 * background image and the click handler. A click opens the quote's ad URL or the quote screen and
 * sets clicked. The timer fires the finish callback after the service's quote limit in seconds,
 * unless the activity is finishing or the user clicked, so a click hands control to the opened
 * screen instead of the sequence.
 */
package app.splash;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.quote.sdk.DailyQuoteData;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.concurrent.TimeUnit;

import app.env.UserStore;
import app.quote.QuoteService;
import app.registry.ServiceLocator;
import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import rx.Observable;
import rx.schedulers.Schedulers;
import startup.splash.DailyQuotePrivilegeHelper;
import ui.SplashView;

public class DailyQuoteView {
    private SplashView host;
    private View rootView;
    private ImageView background;
    private TextView content;
    private RequestManager imageLoader;
    private AdvertPage.FinishCallback finishCallback;
    private boolean clicked = false;

    /**
     * The layout is inflated with attach set to true, so the quote screen is added into root on
     * top of what the container already holds.
     */
    public DailyQuoteView(SplashView host, ViewGroup root) {
        this.host = host;

        Context context = host.getContext();
        imageLoader = Glide.with(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(SdkLayouts.biz_app_sdk_activity_splash_advert_daily_quote, root, true);
        background = (ImageView) rootView.findViewById(SdkIds.splash_quote_bg);
        content = (TextView) rootView.findViewById(SdkIds.splash_quote_content);

        // 设置字体为 openSans
        Typeface typeface = TypefaceCache.getTypeface(context, "OpenSans-Light.otf");
        content.setTypeface(typeface);

        ImageView logo = (ImageView) rootView.findViewById(SdkIds.splash_quote_logo);

        DailyQuotePrivilegeHelper.setDailyQuoteIcon(context, logo);
    }

    private void bindQuote(final DailyQuoteData quote) {
        content.setText(quote.getContent());

        final Context context = host.getContext();
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a logged-in user the tap is only tracked: nothing opens and clicked
                // stays false, so the timer can still finish the page.
                if (!UserStore.hasUser(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // An ad URL takes priority over the built-in quote screen; both an empty and a
                // null URL fall back to that screen.
                if (!TextUtils.isEmpty(quote.getAdUrl())) {
                    UrlHandlers.openUrl(host, quote.getAdUrl());
                } else {
                    QuoteService quoteService = ServiceLocator.getInstance().get(QuoteService.class);
                    host.startActivity(quoteService.createIntent(context));
                }
                // Set after the target is opened, so the pending timer skips the finish callback
                // and isShowing reports true.
                clicked = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 宽高比不小于 1:2 的屏幕，直接填满屏幕，超出部分裁掉
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = host.getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The ratio is width over height. For example, 1080x1920 gives 0.5625, so the image is
        // cropped to fill the screen, while 1080x2400 gives 0.45 and keeps the layout's scale
        // type. The height check avoids dividing by zero.
        if (height != 0 && width * 1.0f / height >= 0.5f) {
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Disk caching is turned off for this load, so every show fetches the image from its URI
        // again.
        GlideHelper.newBuilder(imageLoader)
                .loadUri(quote.getImageUri())
                .setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                .setRequestOptions(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .setImageView(background)
                .execute();
    }

    private void startZoomAnimation() {
        QuoteService quoteService = ServiceLocator.getInstance().get(QuoteService.class);
        // The limit is used as seconds for the auto-finish timer below; checkCondition has already
        // declined a limit of zero.
        int quoteLimit = quoteService.getQuoteLimit();

        // Scales linearly from 1.0 to 1.1 over 1500 ms after a 1500 ms delay, so the zoom ends
        // about 3 s after it starts.
        ValueAnimator zoomAnim = ValueAnimator.ofFloat(1f, 1.1f)
                                              .setDuration(1500);

        // Resetting the scale first makes a repeated start begin from the unzoomed size.
        background.setScaleX(1f);
        background.setScaleY(1f);
        zoomAnim.setInterpolator(new LinearInterpolator());

        zoomAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                background.setScaleX(value);
                background.setScaleY(value);
            }
        });
        zoomAnim.setStartDelay(1500);
        zoomAnim.start();

        // 每日一句到达展示时间时，直接进入下一个页面
        host.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(Observable.timer(quoteLimit, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A finishing activity or a user click means the screen is being left
                        // another way, so the sequence is not told to finish.
                        if (host.getActivity().isFinishing() || clicked) {
                            return;
                        }
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }
                })));
    }

    private void loadQuote() {
        QuoteService service = ServiceLocator.getInstance().get(QuoteService.class);
        host.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(service.fetchDailyQuote(host.getContext(),service.getLabel(0))
                .subscribe(new rx.functions.Action1<DailyQuoteData>() {
                    @Override
                    public void call(DailyQuoteData data) {
                        // A null result falls back to the built-in default quote, so the screen
                        // still gets text and an image.
                        if (data != null) {
                            bindQuote(data);
                        } else {
                            bindQuote(DailyQuoteData.getDefaultDailyQuote());
                        }
                    }
                })));
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setFinishCallback(AdvertPage.FinishCallback callback) {
        this.finishCallback = callback;
    }

    /**
     * Loading and the timer start independently, so the timer counts from show, not from when the
     * quote arrives.
     */
    public void show() {
        loadQuote();

        // 更新每日一句的权限
        DailyQuotePrivilegeHelper.updatePrivileges(host.getContext());

        // startZoomAnimation touches views and starts the animator, so it is posted to the UI
        // thread in case show is called from another thread.
        host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startZoomAnimation();
            }
        });
    }
}
