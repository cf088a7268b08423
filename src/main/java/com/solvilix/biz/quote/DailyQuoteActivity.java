/*
 * Full-screen activity that shows the daily quote. `onCreate` sets window flags, inflates the
 * layout, and wires a `DailyQuotePresenter` to a `DailyQuotePresenterView` over the root view.
 * That view shares a `ShareHelper` which receives the activity results and new intents this
 * activity forwards. In `onDestroy` the presenter's view is detached before the helper is
 * released. A permission result for request code 1 refreshes the quote only when every permission
 * is granted.
 */
package com.solvilix.biz.quote;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.LegacyActivityUtils;

import app.player.PlayerController;
import daily.quote.DailyQuotePresenter;
import app.resource2.ActivityLayoutIds;
import resource.ResourceIds;
import app.sharing.ShareHelper;
import app.quote.daily.DailyQuotePresenterView;
import quote.view.QuoteView;

public class DailyQuoteActivity extends BizActivity {

    private ShareHelper lifecycleHandler;

    private PlayerController dailyQuotePresenter;

    private QuoteView quoteView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is created in `onCreate`, which runs before any result can arrive, so it is
        // non-null here.
        lifecycleHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because the quote view below takes this helper as a constructor argument.
        lifecycleHandler = new ShareHelper(this);
        Window window = getWindow();
        // Full-screen layout with a translucent navigation bar
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The translucent navigation flag must be set before setContentView so the first layout
        // already uses it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(ActivityLayoutIds.biz_quote_activity_daily_quote);
        LegacyActivityUtils.setupActivity(this);
        dailyQuotePresenter = new DailyQuotePresenter();
        // `findViewById` only finds the root after `setContentView` above has run; called earlier
        // it would return null.
        quoteView = new DailyQuotePresenterView(this, findViewById(ResourceIds.root),
                lifecycleHandler);
        dailyQuotePresenter.attachView(quoteView);
        dailyQuotePresenter.start();
        dailyQuotePresenter.release();
    }

    @Override
    protected void onDestroy() {
        // The presenter's view is detached before the share helper it uses is released and before
        // the base teardown.
        dailyQuotePresenter.detachView();
        lifecycleHandler.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleHandler.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty results array, which occurs when the permission request is cancelled,
                // is treated the same as a denial: a long toast saying storage permission is
                // missing.
                if (grantResults.length > 0) {
                    // Stops at the first denial, so for results {GRANTED, DENIED} the toast
                    // appears and `refreshQuote` is never called.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    quoteView.refreshQuote();
                } else {
                    Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void applyToolbarColor() {
        // do nothing
    }
}
