/*
 * Builds the grid section titled 更多 as a fluent builder: each add method wraps a fixed label and
 * drawable into a GridMineCell, appends it through the inherited addCell, and returns this builder
 * so calls can chain. Each cell's click handler does its own work first and then reports the label
 * to MineTabTracker with the current user agent. Callers choose which items appear, and the order
 * of the add calls sets the order of the cells.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.market.AppStoreUtils;
import app.sdk.SdkDrawables;
import app.sdk.MineTabTracker;
import handler.CellClickListener;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class MineMoreContent extends GridMineContent.GridMineBuilder {

    public MineMoreContent(@NonNull Activity activity) {
        super(activity, "更多");
    }

    /**
     * The cast relies on addCell handing back this same builder; every helper below appends its
     * cell through here.
     */
    public MineMoreContent addItem(GridMineContent.GridMineCell cell) {
        return (MineMoreContent) addCell(cell);
    }

    /**
     * Wraps the caller's listener so the tracking call runs after it; if the listener throws, the
     * click is not tracked.
     */
    public MineMoreContent addFeedbackItem(@NonNull CellClickListener listener) {
        addItem(new GridMineContent.GridMineCell("帮助与客服",
            SdkDrawables.biz_app_sdk_cell_feedback,
            new CellClickListener() {
                @Override
                public void onClick() {
                    listener.onClick();
                    MineTabTracker.trackMineTabClick("帮助与客服", SolvilixUserAgent.get());
                }
            }));
        return this;
    }

    public MineMoreContent addPrivacyItem(@NonNull CellClickListener listener) {
        addItem(new GridMineContent.GridMineCell("安全和隐私",
            SdkDrawables.biz_app_sdk_cell_privacy,
            new CellClickListener() {
                @Override
                public void onClick() {
                    listener.onClick();
                    MineTabTracker.trackMineTabClick("安全和隐私", SolvilixUserAgent.get());
                }
            }));
        return this;
    }

    /**
     * Unlike the two items above, this one takes no listener: a click builds a web page intent for
     * a fixed URL with DefaultWebViewListener and starts it from the inherited activity.
     */
    public MineMoreContent addCertificateItem() {
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("我的准考证",
            SdkDrawables.biz_app_sdk_cell_credentials,
                new CellClickListener() {
                    @Override
                    public void onClick() {
                        String url = "https://web.studyapp.example/cet/activity/ticket-hub/entry";
                        Intent intent = new WebPageIntentBuilder(activity)
                            .setUrl(url)
                            .setHandler(DefaultWebViewListener.class)
                            .build();
                        activity.startActivity(intent);
                        MineTabTracker.trackMineTabClick("我的准考证", SolvilixUserAgent.get());
                    }
                });
        addItem(cell);
        return this;
    }

    @Deprecated
    public MineMoreContent addRateItem() {
        GridMineContent.GridMineCell cell =
            new GridMineContent.GridMineCell("给个好评", SdkDrawables.biz_app_sdk_cell_market_comment, new CellClickListener() {
                @Override public void onClick() {
                    // Opens the store page for this app's own package.
                    AppStoreUtils.openMarket(activity, activity.getPackageName());
                    MineTabTracker.trackMineTabClick("给个好评", SolvilixUserAgent.get());
                }
            });
        addItem(cell);
        return this;
    }
}
