/*
 * Builds the account section of the mine tab grid, titled 我的账户, with optional coin (贝壳) and coupon
 * (优惠券) cells. Each cell opens a web page through WebPageIntentBuilder and sends a tab click event
 * with its label and the user agent. Both cells get visibility mode 2, so they are hidden in
 * teenager mode. addCellEntry narrows addCell's return type so calls can keep chaining on this
 * class.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.sdk.SdkDrawables;
import app.sdk.MineTabTracker;

import handler.CellClickListener;
import handler.CellClickListenerDefaults;

public class AccountMineBuilder extends GridMineContent.GridMineBuilder {

    public AccountMineBuilder(Activity activity) {
        super(activity, "我的账户");
    }

    public AccountMineBuilder addCoinCell() {
        // This listener supplies only the page-opening step; addCellWithAction wraps it with the
        // tracking call and creates the cell.
        return addCellWithAction(new CellClickListener() {
            @Override
            public void onClick() {
                String url = "https://web.learnsite.example/reading-next/coins/positions?utm_source=%E3%80%8C%E6%88%91%E7%9A%84%E3%80%8D%E9%A1%B5%E9%9D%A2-%E8%B4%9D%E5%A3%B3&utm_medium=%E8%B4%9D%E5%A3%B3icon&utm_campaign=%E8%B4%9D%E5%A3%B3%E9%A1%B5&_channel_track_key=B2O0VX9U";
                Intent intent = new WebPageIntentBuilder(activity)
                        .setUrl(url)
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                activity.startActivity(intent);
            }

            @Override
            public void onCellClick(GridMineContent.GridMineCell cell) {
                CellClickListenerDefaults.onCellClick(this, cell);
            }
        });
    }

    public AccountMineBuilder addCellWithAction(CellClickListener action) {
        // The wrapper runs the given action's onClick and then tracks the click. It never calls
        // the given action's onCellClick.
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("贝壳", SdkDrawables.biz_app_sdk_cell_coin, new CellClickListener() {
            @Override
            public void onClick() {
                action.onClick();
                MineTabTracker.trackMineTabClick("贝壳", SolvilixUserAgent.get());
            }

            @Override
            public void onCellClick(GridMineContent.GridMineCell cell) {
                CellClickListenerDefaults.onCellClick(this, cell);
            }
        });
        // With mode 2, buildCells skips the cell while teenager mode is on. No observer is
        // attached yet, so this call only stores the mode.
        cell.setVisibilityMode(2);
        addCellEntry(cell);
        return this;
    }

    public AccountMineBuilder addCouponCell() {
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("优惠券", SdkDrawables.biz_app_sdk_cell_coupon, new CellClickListener() {
            @Override
            public void onClick() {
                Intent intent = new WebPageIntentBuilder(activity)
                        .setUrl("https://sa.learnsite.example/t/7v")
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                // The click is tracked after the page has been started.
                MineTabTracker.trackMineTabClick("优惠券", SolvilixUserAgent.get());
            }

            @Override
            public void onCellClick(GridMineContent.GridMineCell cell) {
                CellClickListenerDefaults.onCellClick(this, cell);
            }
        });
        cell.setVisibilityMode(2);
        addCellEntry(cell);
        return this;
    }

    public AccountMineBuilder addCellEntry(GridMineContent.GridMineCell cell) {
        // addCell returns the builder itself, so the cast to this class always holds.
        return (AccountMineBuilder) super.addCell(cell);
    }
}
