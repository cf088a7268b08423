/*
 * Shows a topic detail fragment inside the indicator container, set up from intent extras. The
 * three factory methods fill different sets of extras. createIntent fills none, which leaves
 * topicId null, so the activity finishes itself. onCreate reads the extras, reports the bundle to
 * ExperienceTracker and then adds the fragment. Every finish plays a top-to-bottom exit animation.
 */
package com.solvilix.biz.listen.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res.AnimResources;
import app.res.LayoutResIds;
import app.res.ViewIds;
import app.grammy.topic.TopicDetailFragment;
import tracking.ExperienceTracker;

public class GrammyTopicDetailActivity extends ListenActivity implements View.OnClickListener {

    private String topicId;
    private String bundleId;
    private String bundleTitle;
    private int topicIndex;
    private int topicCount;
    private String landingUrl;

    public static Intent createIntent(Context context) {
        return new Intent(context, GrammyTopicDetailActivity.class);
    }

    /**
     * Sets no count or landing URL, so topicCount reads as 0 and landingUrl as null.
     */
    public static Intent createBundleIntent(Context context, String topicId, String bundleTitle, String bundleId, int index) {
        Intent intent = new Intent(context, GrammyTopicDetailActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_bundle_title", bundleTitle);
        intent.putExtra("extra_topic_index", index);
        intent.putExtra("extra_bundle_id", bundleId);
        return intent;
    }

    public static Intent createLandingIntent(Context context, String topicId, String bundleId, String bundleTitle, String landingUrl, int index, int totalCount) {
        Intent intent = new Intent(context, GrammyTopicDetailActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_bundle_id", bundleId);
        intent.putExtra("extra_bundle_title", bundleTitle);
        intent.putExtra("extra_topic_index", index);
        intent.putExtra("extra_topic_count", totalCount);
        intent.putExtra("extra_landing_url", landingUrl);
        return intent;
    }

    /**
     * Finishes when there is no topic id. If a fragment already sits in the container, for example
     * one restored after the activity was recreated, it is kept rather than adding a second one.
     */
    private void addIndicatorFragment() {
        if (topicId == null) {
            finish();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(ViewIds.indicator_container) != null) {
            return;
        }
        TopicDetailFragment indicatorFragment = TopicDetailFragment.newInstance(
                topicId, bundleTitle, landingUrl, topicIndex, topicCount, false);
        // The fragment is added to the indicator container.
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.indicator_container, indicatorFragment)
                .commit();
    }

    /**
     * Applies to every finish, including the close button and a missing topic id. Enter animation
     * 0 means the screen below gets no animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimResources.activity_top_to_bottom_exit);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.grammy_iv_close_page) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_topic_detail);
        findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);

        // With no intent every field keeps its default, the tracker still receives null bundle
        // values, and addIndicatorFragment then finishes.
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("extra_topic_id");
            bundleId = intent.getStringExtra("extra_bundle_id");
            bundleTitle = intent.getStringExtra("extra_bundle_title");
            topicIndex = intent.getIntExtra("extra_topic_index", 0);
            topicCount = intent.getIntExtra("extra_topic_count", 0);

            landingUrl = intent.getStringExtra("extra_landing_url");
        }
        ExperienceTracker.getInstance().track(bundleId, bundleTitle, "");
        addIndicatorFragment();
    }

}
