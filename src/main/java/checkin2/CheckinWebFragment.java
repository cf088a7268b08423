/*
 * Hosts the check-in web page. It loads the page URL from a local cache, or from the server when
 * nothing is cached, and intercepts native-scheme URLs from the page. Those URLs start a
 * screenshot share, show a one-time rating dialog, or close the screen. Share results that arrive
 * by broadcast are passed back into the page as JavaScript. onCreate registers the receiver,
 * onCreateView builds the web view, onActivityCreated loads the URL, and onDestroy releases the
 * view and unregisters.
 */
package checkin2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.biz.checkin.share.CheckinShareActivity;
import com.solvilix.biz.checkin.utils.CheckinWebUrlStore;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.common.utils.LegacyActivityUtils;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;
import com.trello.rxlifecycle.FragmentEvent;

import app.checkin.CheckinRepo;
import app.checkin.receiver.CheckinBroadcastHelper;
import com.solvilix.base.android.BaseFragment;
import app.env.UserStore;
import app.registry.ServiceLocator;
import data.EmptyPayload;
import app.config.DefaultWebViewCallback;
import webview.IWebView;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ui.RespErrorHandler;
import rx.functions.Action1;
import rx.functions.Func1;
import app.util2.SharedPrefs;

import java.io.File;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import app.market.AppStoreUtils;

import app.bus.BusUtils;

@SuppressLint("SetJavaScriptEnabled")
public class CheckinWebFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; the receiver and onDestroy check for that.
     */
    private BayWebView webView;
    private String from;
    /**
     * Set only through newInstance; when it is not empty, appendQueryParams uses it instead of
     * from.
     */
    private String extraQuery;
    /**
     * Blocks overlapping shares; startSharing sets it and resetSharing in captureShare clears it
     * on every outcome.
     */
    private boolean sharing = false;

    /**
     * Turns each share broadcast into a script run in the page, then passes the intent on through
     * the share helper together with this receiver.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (webView == null) {
                return;
            }
            CheckinBroadcastHelper shareService = ServiceLocator.getInstance().get(CheckinService.class).getShareService();
            webView.evaluateJavascript(shareService.getResultMessage(intent), null);
            shareService.sendBroadcast(getContext(), intent, this);
        }
    };

    /**
     * Tells the page to switch into its sharing state, then waits 200 ms before taking the
     * snapshot. A second request while a share is running only shows a toast.
     */
    private void startSharing() {
        if (sharing) {
            showToast("正在分享中，请稍后");
            return;
        }
        showLoading();
        sharing = true;
        runJavascript(String.format(Locale.US, "toggleSharing(%s)", true));
        webView.getView().postDelayed(new Runnable() {
            @Override public void run() {
                captureShare();
            }
        }, 200L);
    }

    /**
     * shouldOverrideUrlLoading acts on a URL, while checkNativeCall only reports whether the URL
     * would be taken over.
     */
    private class CheckinWebViewClient extends DefaultWebViewCallback {

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            if (StringUtils.isBlank(url)) {
                showToast("无效链接！");
                return true;
            }
            // The authority is read before the prefix checks because the last rule needs it: a URL
            // with no authority part is consumed and never loaded.
            String authority = Uri.parse(url).getAuthority();
            // The three native prefixes are tested before the activity URL handlers, so the web
            // page can always trigger these actions.
            if (StringUtils.startsWith(url, "solvilix.native.app://checkin/share/container/show")) {
                startSharing();
                return true;
            }
            if (StringUtils.startsWith(url, "solvilix.native.app://webview/render-finished")) {
                maybeShowRateDialog();
                return true;
            }
            if (StringUtils.startsWith(url, "solvilix.native.app://webview/quit")) {
                // Back is pressed first so the activity runs its usual back handling, then finish
                // closes it in any case.
                getActivity().onBackPressed();
                getActivity().finish();
                return true;
            }
            FragmentActivity activity = getActivity();
            // The activity handlers are asked only when the host is a BizActivity; the call passes
            // the flag true, which checkNativeCall does not.
            if (activity instanceof BizActivity && UrlHandlers.handleActivityUrlWithFlag((BizActivity) activity, url, true)) {
                return true;
            }
            if (StringUtils.isBlank(authority)) {
                return true;
            }
            // Returning false lets the web view load the URL itself.
            return false;
        }

        /**
         * Follows the same order of checks as shouldOverrideUrlLoading but starts no share, dialog
         * or quit for the native prefixes.
         */
        @Override
        public boolean checkNativeCall(String url) {
            String authority = Uri.parse(url).getAuthority();
            if (StringUtils.startsWith(url, "solvilix.native.app://checkin/share/container/show")) {
                return true;
            }
            if (StringUtils.startsWith(url, "solvilix.native.app://webview/render-finished")) {
                return true;
            }
            if (StringUtils.startsWith(url, "solvilix.native.app://webview/quit")) {
                return true;
            }
            FragmentActivity activity = getActivity();
            if (activity instanceof BizActivity && UrlHandlers.handleActivityUrl((BizActivity) activity, url)) {
                return true;
            }
            if (StringUtils.isBlank(authority)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Parses extraQuery as a URI and appends each of its parameters to the page URL. For a query
     * of ?a=1&b=2, the URL gains a=1 and b=2 after any parameters it already has. The from value
     * is added only when extraQuery is empty.
     */
    private String appendQueryParams(String url) {
        if (!TextUtils.isEmpty(extraQuery)) {
            Uri uri = Uri.parse(url);
            Uri queryUri = Uri.parse(extraQuery);
            Uri.Builder builder = uri.buildUpon();
            for (String key : queryUri.getQueryParameterNames()) {
                // getQueryParameter returns the first value, so a key repeated in extraQuery is
                // appended once, with its first value.
                String value = queryUri.getQueryParameter(key);
                builder.appendQueryParameter(key, value);
            }
            uri = builder.build();
            return uri.toString();
        } else if (!TextUtils.isEmpty(from)) {
            Uri uri = Uri.parse(url).
                    buildUpon()
                    .appendQueryParameter("from", from)
                    .build();
            return uri.toString();
        }
        return url;
    }

    private void loadCheckinUrl() {
        // Reads the cached URL; an empty cache becomes an error, which onErrorReturn turns into a
        // null item.
        Observable<CheckinWebUrl> localObs = Observable.create(new Observable.OnSubscribe<CheckinWebUrl>() {
            @Override
            public void call(Subscriber<? super CheckinWebUrl> subscriber) {
                String cachedUrl = CheckinWebUrlStore.getCheckinWebUrl(getActivity());
                if (StringUtils.isEmpty(cachedUrl)) {
                    subscriber.onError(new RuntimeException("Can not find default checkin url in cache."));
                } else {
                    CheckinWebUrl cachedObj = new CheckinWebUrl();
                    cachedObj.url = cachedUrl;
                    subscriber.onNext(cachedObj);
                    subscriber.onCompleted();
                }
            }
        }).onErrorReturn(new Func1<Throwable, CheckinWebUrl>() {
            @Override
            public CheckinWebUrl call(Throwable throwable) {
                return null;
            }
        });
        // Caches each URL from the server as it passes, so the next load can use localObs.
        Observable<CheckinWebUrl> remoteObs = CheckinRepo.getInstance(getActivity())
                .fetchCheckinUrl()
                .doOnNext(new Action1<CheckinWebUrl>() {
                    @Override
                    public void call(CheckinWebUrl checkinWebUrl) {
                        CheckinWebUrlStore.setCheckinWebUrl(getActivity(), checkinWebUrl.url);
                    }
                });
        // Combines the cached URL with the one fetched from the server, which is cached too
        Observable.concat(localObs, remoteObs)
                .first(new Func1<CheckinWebUrl, Boolean>() {
                    @Override
                    public Boolean call(CheckinWebUrl checkinWebUrl) {
                        return checkinWebUrl != null;
                    }
                })
                .compose(this.<CheckinWebUrl>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<CheckinWebUrl>() {
                    @Override
                    public void onSuccess(CheckinWebUrl webUrl) {
                        webView.loadUrl(appendQueryParams(webUrl.url));
                    }

                    @Override
                    public void onFailure(RespException e) {
                        RespErrorHandler.showError(e);
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until now because onCreateView has created webView by this point.
        loadCheckinUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusUtils.register(this);
        CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
        // Registered here and unregistered in onDestroy, so share results arrive for the
        // fragment's whole lifetime.
        checkinService.getShareService().registerReceiver(getContext(), shareReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ActivityLayoutIds.biz_checkin_fragment_checked, container, false);

        webView = view.findViewById(ResourceIds.web_view);
        // A fixed zoom of 100 keeps the page text from following the system font scale.
        webView.getSettings().setTextZoom(100);
        webView.addEventListener(new CheckinWebViewClient());

        LegacyActivityUtils.setupActivity(getActivity());
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.applyCover(webView.getView());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is released before the receiver is unregistered.
            webView.release();
        }
        CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
        checkinService.getShareService().unregisterReceiver(getContext(), shareReceiver);
        BusUtils.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EmptyPayload event) {
        if (webView != null) {
            throw null;
        }
    }

    protected void runJavascript(String js) {
        // Runs the script by loading a javascript: URL into the page.
        webView.loadUrl("javascript:" + js);
    }

    /**
     * The night cover is removed before the capture so it is not in the image; every outcome then goes
     * through resetSharing to clear the flag, dismiss the loading dialog and restore the page.
     */
    public void captureShare() {
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.removeCover(webView.getView());
        }
        webView.requestImageUrl(-1, new IWebView.SnapshotCallback() {
            private void resetSharing() {
                sharing = false;
                dismissDialog();
                String js = String.format(Locale.US, "toggleSharing(%s)", false);
                runJavascript(js);
                if (NightModeUtils.isNightModeEnabled()) {
                    NightThemeCover.applyCover(webView.getView());
                }
            }

            @Override
            public void onSuccess(File file) {
                // The snapshot file's path is passed to the share screen, which is started before
                // the page's sharing state is reset.
                Intent intent = CheckinShareActivity.createIntent(getContext(),
                        file.getAbsolutePath()
                );
                startActivity(intent);
                resetSharing();
            }

            @Override
            public void onFailure(Throwable e) {
                showToast("分享失败. " + e.getMessage());
                resetSharing();
            }

            @Override
            public void onCancel() {
                resetSharing();
            }

        });
    }

    private boolean isMarketTipsShown() {
        // The user id is part of the key, so each account on the device sees the rating prompt at
        // most once.
        String key = "show_app_market_tips" + UserStore.getUserId(getActivity());
        return SharedPrefs.getBoolean(getActivity(), key, false);
    }

    public static CheckinWebFragment newInstance(
            String from, String query) {
        // Both values are stored directly as fields of the new instance.
        CheckinWebFragment reflectFragment = new CheckinWebFragment();
        reflectFragment.from = from;
        reflectFragment.extraQuery = query;
        return reflectFragment;
    }

    private void setMarketTipsShown(boolean isShown) {
        String key = "show_app_market_tips" + UserStore.getUserId(getActivity());
        SharedPrefs.putBoolean(getActivity(), key, isShown);
    }

    private void showRateDialog() {
        if (!isActivityAlive()) {
            return;
        }
        // Marked as shown before the dialog appears, so cancelling or dismissing it still stops it
        // from appearing again.
        setMarketTipsShown(true);
        new AlertDialog.Builder(getActivity())
                .setMessage("\n 觉得不错的话，给个好评吧 ^_^ \n")
                .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the app store page for this app's own package name.
                        AppStoreUtils.openMarket(getActivity(), getActivity().getPackageName());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Called when the page reports it has finished rendering, so the prompt can appear only after
     * the page is drawn.
     */
    private void maybeShowRateDialog() {
        if (!isMarketTipsShown()) {
            showRateDialog();
        }
    }
}
