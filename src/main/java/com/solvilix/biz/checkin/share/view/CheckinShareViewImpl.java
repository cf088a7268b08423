/*
 * Builds the check-in share screen inside the activity's layout: a two-page pager with matching
 * tabs, a help button and four share buttons. Tabs get custom icon-and-label views, and the
 * selected tab is drawn opaque while the others fade to half alpha. Page views come from the
 * presenter, which can reach the snapshot image page and the link summary page through getBodyView
 * and getHeaderView; setMessage and setLabels fill those pages. Button taps go to the presenter
 * when one is attached and are reported to click analytics.
 */
package com.solvilix.biz.checkin.share.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.corner.CornerResolver;

import indicator.FailureHandleView;
import indicator.ImageConfigBuilder;

import org.apache.commons.lang.StringUtils;

import presenter.CheckinShareView;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceDrawable;
import app.resource2.ResourceIds;

import message.ui.MessageView;

public class CheckinShareViewImpl extends SBMvpView<CheckinShareView> implements MessageView {

    /**
     * Failure and loading indicator returned from findHandleView; it is built once in the
     * constructor.
     */
    @SuppressLint("FieldCodeStyle")
    private FailureHandleView loadingHelper;

    private TabLayout tabLayout;
    private SolvilixViewPager viewPager;

    private View detailButton;
    private View wechatMomentsButton;
    private View wechatButton;
    private View qzoneButton;
    private View weiboButton;

    /**
     * Labels for the image-share and link-share pages. They are index-aligned with TAB_ICONS and
     * with the adapter's count of 2.
     */
    private static final String[] TAB_TITLES = new String[]{"图片分享", "链接分享"};
    private static final int[] TAB_ICONS =
            new int[]{ResourceDrawable.biz_checkin_icon_share_type_img_gray, ResourceDrawable.biz_checkin_icon_share_type_link_gray};

    private final RequestManager glideManager;
    private SnapshotHolder snapshotView;
    private LinkHolder linkView;

    /**
     * initViews has to run first, because bindClickListeners and setCurrentItem use the widgets it
     * finds. The two page holders inflate their layouts once here and are reused.
     */
    public CheckinShareViewImpl(Activity activity) {
        super(activity);
        initViews(activity);
        bindClickListeners();
        viewPager.setCurrentItem(0);
        glideManager = Glide.with(getContext());
        snapshotView = new SnapshotHolder();
        linkView = new LinkHolder();
        loadingHelper = ImageConfigBuilder.from(getContext()).build();
    }

    private void bindClickListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Walks every tab, fully showing the selected one and dimming the rest to 0.5,
                // which matches the alpha initViews sets at start. An exception on one tab is
                // printed and the loop moves on.
                if (tabLayout != null) {
                    int count = tabLayout.getTabCount();
                    for (int i = 0; i < count; ++i) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        try {
                            View view = tab != null ? tab.getCustomView() : null;
                            // a tab without a custom view ends the whole callback
                            if (view == null) {
                                return;
                            }
                            if (i != position) {
                                view.setAlpha(0.5f);
                            } else {
                                view.setAlpha(1.f);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Selection reaches the presenter after the tab alphas are updated, and is dropped
                // if no presenter is attached.
                if (getPresenter() != null) getPresenter().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {

            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The help page path is turned into an absolute URL and opened in the app's web
                // page screen with the default web handler.
                String url = HttpUrlBuilder.getAbsoluteUrl("/checkin/share/help/");
                Intent intent = new WebPageIntentBuilder(getContext())
                        .setUrl(url)
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                getContext().startActivity(intent);
                // Each click listener records the tap for analytics after its action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        wechatMomentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Share taps made before a presenter is attached do nothing beyond analytics.
                if (getPresenter() != null) getPresenter().shareToWechatMoments();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getPresenter() != null) getPresenter().shareToWechat();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getPresenter() != null) getPresenter().shareToWeibo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getPresenter() != null) getPresenter().shareToQzone();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Looks up all widgets on the activity, so the activity's content view must already be set. It
     * then links the tabs to the pager and swaps in custom tab views.
     */
    @SuppressLint("WrongConstant")
    private void initViews(Activity activity) {
        viewPager = (SolvilixViewPager) activity.findViewById(ResourceIds.biz_checkin_viewpager);
        tabLayout = (TabLayout) activity.findViewById(ResourceIds.biz_checkin_tablayout);

        detailButton = activity.findViewById(ResourceIds.biz_checkin_share_detail);
        wechatMomentsButton = activity.findViewById(ResourceIds.biz_checkin_share_wechat_moments);
        wechatButton = activity.findViewById(ResourceIds.biz_checkin_share_wechat);
        weiboButton = activity.findViewById(ResourceIds.biz_checkin_share_weibo);
        qzoneButton = activity.findViewById(ResourceIds.biz_checkin_share_qzone);

        TabAdapter adapter = new TabAdapter();
        viewPager.setAdapter(adapter);
        // Fixed mode with fill gravity gives the two tabs equal widths across the bar.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, which the
        // loop below then decorates.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = adapter.createTabView(i);
            // Only the first tab starts opaque, in line with setCurrentItem(0) in the constructor.
            if (i != 0) {
                view.setAlpha(0.5f);
            }
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public View getBodyView() {
        // The snapshot page root; one instance is reused for every call.
        return snapshotView.getView();
    }

    @Override
    public void setLabels(String url, String title, String content) {
        linkView.bind(url, title, content);
    }

    @Override
    public void setMessage(String message) {
        // The message is used as a snapshot file path, not as text, and is drawn into the image
        // page.
        snapshotView.setSnapshot(message);
    }

    @Override
    public View getHeaderView() {
        return linkView.getView();
    }

    @Override
    protected FailureHandleView findHandleView() {
        return loadingHelper;
    }

    /**
     * Two fixed pages whose views come from the presenter. Each view is its own key, so
     * isViewFromObject is an identity check.
     */
    private class TabAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Inflates a tab item with no parent, sets the label and puts the gray icon on the left.
         * index must be 0 or 1 to stay inside the arrays.
         */
        public View createTabView(int index) {
            View view = LayoutInflater.from(getContext()).inflate(ActivityLayoutIds.biz_checkin_layout_tab_item, null);
            TextView textView = (TextView) view.findViewById(ResourceIds.tv_tab_label);
            textView.setText(TAB_TITLES[index]);
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), TAB_ICONS[index]), null, null, null);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Without a presenter, or with a null page view, nothing is added and null is returned
            // as the key.
            View view = getPresenter() != null ? getPresenter().createPageView(position) : null;
            if (view != null) {
                container.addView(view);
            }
            return view;
        }
    }

    /**
     * Wraps the image page, whose bitmap is decoded straight from a file path.
     */
    private class SnapshotHolder {

        private View rootView;
        private ImageView snapshotImage;

        SnapshotHolder() {
            rootView = LayoutInflater.from(getContext()).inflate(ActivityLayoutIds.biz_checkin_layout_snapshot, null);
            snapshotImage = (ImageView) rootView.findViewById(ResourceIds.biz_checkin_share_iv_snapshot);
        }

        View getView() {
            return rootView;
        }

        void setSnapshot(String path) {
            // A blank path leaves the current image unchanged. A file that cannot be decoded gives
            // a null bitmap, which clears the image.
            if (StringUtils.isNotBlank(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                snapshotImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Wraps the link page, which shows an icon and a one-line summary.
     */
    private class LinkHolder {

        private View rootView;
        private TextView summaryText;
        private ImageView iconView;

        LinkHolder() {
            rootView = LayoutInflater.from(getContext()).inflate(ActivityLayoutIds.biz_checkin_layout_link, null);
            iconView = (ImageView) rootView.findViewById(ResourceIds.biz_checkin_share_iv_link_icon);
            summaryText = (TextView) rootView.findViewById(ResourceIds.biz_checkin_share_tv_link_summary);
        }

        View getView() {
            return rootView;
        }

        void bind(String icon, String title, String content) {
            // A blank icon URL falls back to a drawable resource from CornerResolver; otherwise
            // the image is loaded through Glide into iconView.
            if (StringUtils.isBlank(icon)) {
                int res = CornerResolver.getCornerResId(getContext());
                iconView.setImageResource(res);
            } else {
                GlideHelper.newBuilder(glideManager)
                        .setImageView(iconView)
                        .loadPath(icon)
                        .execute();
            }
            // The title is wrapped in hash marks before the content: title Day 5 and content Keep
            // going give #Day 5# Keep going. A null value prints as null.
            summaryText.setText(String.format("#%s# %s", title, content));
        }
    }
}
