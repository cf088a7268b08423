/*
 * Presents daily quotes as pages in a ViewPager, wiring the share, setting and back buttons and
 * the page tap and long-press actions to a VideoPlayer presenter that drives it through the
 * QuoteView methods. The presenter calls setFontSize to set the page count and attach the adapter.
 * Each created page is tagged with the presenter's formatTime string for its position, and
 * showExplanation later binds a quote to every live page whose tag equals the given time. setQuote
 * stores the current quote that the share dialog reads, and showError stores the tag of the page
 * captured as the share bitmap. getPresenter() may return null, so most presenter calls are
 * guarded.
 */
package app.quote.daily;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.VideoPlayer;
import app.pager.FadeTransformer;
import app.quote.dialog.DailyQuoteSettingDialog;
import app.quote.dialog.DailyQuoteShareDialog;
import app.resource2.ActivityLayoutIds;
import app.resource2.AnimResIds;
import app.resource2.ResourceIds;
import app.sharing.DailyQuoteTracker;
import app.sharing.ShareHelper;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.SpannableBuilder;
import com.solvilix.biz.quote.sdk.Quote;

import quote2.QuoteFileStore;

import quote.view.QuoteView;

import ui.BaseIndicatorView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Every presenter call goes through getPresenter(), which can return null. Most sites re-read it
 * and skip the call when it is null.
 */
public class DailyQuotePresenterView extends BaseIndicatorView<VideoPlayer> implements QuoteView {
    /**
     * One adapter instance is reused. setFontSize re-attaches it each time the page count changes.
     */
    private PageAdapter pagerAdapter;
    private View headerContainer;
    private ViewPager viewPager;
    private ImageView shareButton;
    private ImageView settingButton;

    private Animation hideAnimation;
    private Animation showAnimation;

    private RequestManager glideManager;

    // everyday quote
    private Quote quote;
    /**
     * Set only by showError and read by getCachedBitmap to pick the page to capture. It is null
     * until showError runs, and StringUtils.equals matches null only against a null tag.
     */
    private String pageTag;
    /**
     * Read by PageAdapter.getCount. It is zero until setFontSize runs, so the pager shows no pages
     * before then.
     */
    private int pageCount;

    private DailyQuoteShareDialog shareDialog;
    /**
     * Starts at 0, so selecting position 0 is never forwarded to the presenter until another page
     * has been selected first.
     */
    private int lastPage;
    private DailyQuoteSettingDialog settingPanel;
    /**
     * Starts true, so the first tap on a page flips it to false and asks the presenter for
     * non-fullscreen.
     */
    private boolean toggled = true;
    private ShareHelper shareHelper;

    /**
     * Parses quote.assignDate in bindQuote. It fixes Locale.US so the numeric pattern does not
     * depend on the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Indexed by Calendar.MONTH, which counts from 0. Index 0 gives "Jan." and index 11 gives
     * "Dec.".
     */
    private String[] monthNames = new String[]{
            "Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.",
            "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."
    };

    /**
     * Both entries must be granted for hasStoragePermission to return true. The same array is
     * passed to requestPermissions.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public DailyQuotePresenterView(Activity context, View container, final ShareHelper shareHelper) {
        super(context);

        // Glide.with(Activity) ties the image requests made through glideManager to this
        // activity's lifecycle.
        glideManager = Glide.with(context);
        this.shareHelper = shareHelper;

        // shareDialog is created further down in this constructor. The listener reads it only when
        // clicked, which is after construction finishes.
        shareButton = (ImageView) container.findViewById(ResourceIds.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 弹出分享面板
                shareDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        settingButton = (ImageView) container.findViewById(ResourceIds.setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The setting dialog is rebuilt on each click, and only when a presenter exists.
                // Its listener re-reads the presenter at callback time, because the presenter may
                // have gone away by then.
                VideoPlayer player = getPresenter();
                if (player != null) {
                    settingPanel = new DailyQuoteSettingDialog(getActivity());
                    settingPanel.setListener(new DailyQuoteSettingDialog.SettingListener() {
                        @Override
                        public void onDaySelected(int day) {
                            VideoPlayer player = getPresenter();
                            if (player != null) {
                                player.seekTo(day);
                            }
                        }

                        @Override
                        public void onFirstShowChanged(boolean show) {
                            VideoPlayer player = getPresenter();
                            if (player != null) {
                                player.setMuted(show);
                            }
                        }
                    });
                    // The dialog is given the player's duration and current playing state when it
                    // opens.
                    settingPanel.showWithSettings(player.getDuration(), player.isPlaying());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView back = (ImageView) container.findViewById(ResourceIds.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headerContainer = container.findViewById(ResourceIds.container_header);
        pagerAdapter = new PageAdapter();
        viewPager = container.findViewById(ResourceIds.view_pager);
        // Keeps up to three pages alive on each side of the current one. Only these live children
        // can be found by findPageView and showExplanation.
        viewPager.setOffscreenPageLimit(3);
        // The true argument makes the pager draw its children in reverse order while
        // FadeTransformer alters them during a swipe.
        viewPager.setPageTransformer(true, new FadeTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips re-selection of the same position, so the presenter hears about each page
                // change once.
                if (lastPage != position) {
                    lastPage = position;
                    VideoPlayer player = getPresenter();
                    if (player != null) {
                        getPresenter().onPageSelected(lastPage);
                    }
                }
            }
        });

        shareDialog = new DailyQuoteShareDialog(getActivity(), this.shareHelper);
        shareDialog.setShareSource(new DailyQuoteShareDialog.ShareSource() {
            @Override
            public BizActivity getActivity() {
                return (BizActivity) DailyQuotePresenterView.this.getActivity();
            }

            @Override
            public String getShareText() {
                // Reads the quote stored by setQuote. setQuote hides the share button while that
                // quote is null.
                return "#海螺每日一句# " + quote.content;
            }

            @Override
            public void showError() {
                showToast("分享失败!");
            }

            @Override
            public String getImageUrl() {
                // Uses only the first poster URL, so posterImgUrls must hold at least one entry.
                return quote.posterImgUrls.get(0);
            }

            @Override
            public Bitmap getCachedBitmap() {
                // Captures the page whose tag equals pageTag. The drawing cache was enabled in
                // createPageView, which lets getDrawingCache return a bitmap of that page.
                View view = findPageView(pageTag);
                if (view != null) {
                    // container_top is made visible only for the capture, then set INVISIBLE again
                    // whatever its earlier state was.
                    view.findViewById(ResourceIds.container_top).setVisibility(View.VISIBLE);
                    Bitmap bitmap = view.getDrawingCache();
                    view.findViewById(ResourceIds.container_top).setVisibility(View.INVISIBLE);
                    return bitmap;
                } else {
                    return null;
                }
            }

            @Override
            public void hideLoading() {
                DailyQuotePresenterView.this.hideProgress();
            }

            @Override
            public void showLoading() {
                DailyQuotePresenterView.this.showProgress();
            }
        });
        loadAnimations();
    }

    /**
     * Returns false at the first permission that is not granted. The result is true only when
     * every entry is granted.
     */
    private static boolean hasStoragePermission(Context context) {
        for (String permission : storagePermissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private View createPageView() {
        // Inflating with a null parent means layout params on the layout's root are not applied.
        // instantiateItem attaches the view itself.
        View view = LayoutInflater.from(getActivity()).inflate(ActivityLayoutIds
                .biz_quote_item_daily_quote, null);
        // Needed by getCachedBitmap, which reads this page's drawing cache for sharing.
        view.setDrawingCacheEnabled(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each tap flips the stored flag and passes the new value to the presenter. With
                // no presenter, the flag still flips.
                toggled = !toggled;
                VideoPlayer player = getPresenter();
                if (player != null) {
                    getPresenter().setFullscreen(toggled);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The long-press opens a confirm dialog. Returning true consumes the press, so the tap
        // listener does not also fire.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new AlertDialog.Builder(getActivity())
                        .setMessage("确定保存图片吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {

                                // The event is logged before the permission check, so it is
                                // recorded even when permission is missing.
                                DailyQuoteTracker.logShare(getActivity(), "保存图片");
                                // Without both storage permissions, a second dialog asks the user
                                // to grant them. Its button requests them with request code 1, and
                                // the result is delivered to the activity's permission callback.
                                if (!hasStoragePermission(getActivity())) {
                                    // 提示去设置
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("我们需要申请存储权限，来保存图片到相册")
                                            .setPositiveButton("去设置",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        @SensorsDataInstrumented
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            ActivityCompat.requestPermissions(
                                                                    getActivity(), storagePermissions, 1);
                                                            dialog.dismiss();
                                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                        }
                                                    })
                                            .show();
                                } else {
                                    // 保存图片
                                    refreshQuote();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
        return view;
    }

    /**
     * Scans only the pager's current children and returns the first whose tag equals pageTag, or
     * null when none match.
     */
    private View findPageView(String pageTag) {
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            View childView = viewPager.getChildAt(i);
            String tag = (String) childView.getTag();
            if (StringUtils.equals(pageTag, tag)) {
                return childView;
            }
        }
        return null;
    }

    private void loadAnimations() {
        hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                AnimResIds.biz_quote_translate_header_from_bottom_to_top);
        showAnimation = AnimationUtils.loadAnimation(getActivity(),
                AnimResIds.biz_quote_translate_header_from_top_to_bottom);
    }

    /**
     * A null quote clears the image and every text field, so a reused page shows no stale content.
     */
    private void bindQuote(View view, Quote quote) {
        ImageView imageView = (ImageView) view.findViewById(ResourceIds.image);
        TextView date = (TextView) view.findViewById(ResourceIds.date);
        TextView text = (TextView) view.findViewById(ResourceIds.cn);
        TextView textEn = (TextView) view.findViewById(ResourceIds.en);
        TextView author = (TextView) view.findViewById(ResourceIds.author);

        if (quote == null) {
            imageView.setImageDrawable(null);
            date.setText("");
            text.setText("");
            textEn.setText("");
            author.setText("");
            return;
        }

        Date assignDate = null;
        try {
            // A parse failure is only logged. The date field is then cleared below.
            assignDate = dateFormat.parse(quote.assignDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (assignDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(assignDate);
            // The date line starts with the day of month padded to two digits plus a space, then
            // the month abbreviation, then a space and the year. For day 7 and Calendar.MONTH 2 it
            // starts "07 Mar.". getDate() returns the day of month.
            date.setText(new SpannableBuilder("")
                    .append(String.format(Locale.US, "%02d ", assignDate.getDate()))
                    .setAbsoluteSize(135)
                    .append(monthNames[calendar.get(Calendar.MONTH)])
                    .append(String.format(" %s", calendar.get(Calendar.YEAR)))
                    .build());
        } else {
            date.setText("");
        }

        // A locally stored image takes priority over the remote URLs. The quote's hashCode is the
        // Glide signature, so a quote with a different hash does not reuse a cached image for the
        // same file.
        String imagePath = QuoteFileStore.getImagePath(getActivity(), quote);
        if (imagePath != null) {
            GlideHelper.newBuilder(glideManager)
                    .loadFile(new File(imagePath))
                    .setSignature(String.valueOf(quote.hashCode()))
                    .setImageView(imageView)
                    .setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                    .execute();
        } else {
            // Without a local file, the image loads from quote.originImgUrls.
            GlideHelper.newBuilder(glideManager)
                    .loadPaths(quote.originImgUrls)
                    .setImageView(imageView)
                    .setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                    .execute();
        }
        text.setText(quote.content);
        textEn.setText(quote.translation);
    }

    private void showHeader() {
        // Starts the slide-in, then makes sure the header is visible so the animation is drawn.
        headerContainer.startAnimation(showAnimation);
        headerContainer.setVisibility(View.VISIBLE);
    }

    private void hideHeaderAnimated() {
        // The listener is replaced on every call. Only the latest one hides the header when the
        // animation ends.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view stays VISIBLE while sliding out so the animation is drawn. It becomes
                // GONE only at the end, after the animation is cleared.
                headerContainer.clearAnimation();
                headerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        headerContainer.startAnimation(hideAnimation);
        headerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getIndicatorId() {
        return ResourceIds.indicator_wrapper;
    }

    @Override
    public void hide() {
        hideHeaderAnimated();
        // Hiding the header also puts the window into fullscreen. show reverses both.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        // The header is set visible before the animation starts. showHeader sets it visible again.
        headerContainer.setVisibility(View.VISIBLE);
        showHeader();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each page object is its own root view, so isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    private class PageAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no presenter, the tag is an empty string. Such a page can then be matched only
            // by an empty time in showExplanation.
            String pageTag = "";
            if (getPresenter() != null) {
                pageTag = getPresenter().formatTime(position);
            }
            View view = createPageView();
            // the tag will be used later, when we need to get the bitmap of screenshot
            view.setTag(pageTag);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setQuote(Quote quote) {
        this.quote = quote;
        // Sharing is offered only while a quote is set.
        shareButton.setVisibility(this.quote == null ? View.GONE : View.VISIBLE);
        shareDialog.setQuote(this.quote);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showError(String pageTag) {
        // Nothing else happens here. The tag only decides which page getCachedBitmap captures.
        this.pageTag = pageTag;
    }

    /**
     * Does nothing without a quote; needs a non-empty originImgUrls. The loaded bitmap becomes the
     * cover image only if a player exists when the load finishes.
     */
    @Override
    public void refreshQuote() {
        // 重新下载带图的原图
        if (quote == null) {
            return;
        }
        // Only the first original-image URL is loaded. The presenter is re-read when the bitmap
        // arrives, because it may be gone by then.
        glideManager.asBitmap().load(quote.originImgUrls.get(0)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                VideoPlayer player = getPresenter();
                if (player != null) {
                    getPresenter().setCoverImage(resource);
                }
            }
        });
    }

    @Override
    public void setFontSize(int pageCount) {
        // The count must be stored before setAdapter, because the adapter reads it through
        // getCount when attached.
        this.pageCount = pageCount;
        viewPager.setAdapter(pagerAdapter);
        // Asking for position pageCount, one past the last index, makes ViewPager clamp to
        // pageCount - 1. With 30 pages the pager lands on position 29.
        viewPager.setCurrentItem(this.pageCount);
    }

    @Override
    public void showExplanation(String time, Quote quote) {
        // Binds the quote to every live page tagged with time. Pages outside the offscreen limit
        // are not children, so a quote for them is not shown here.
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            View childView = viewPager.getChildAt(i);
            String pageTag = (String) childView.getTag();
            if (StringUtils.equals(pageTag, time)) {
                bindQuote(viewPager.getChildAt(i), quote);
            }
        }
    }
}
