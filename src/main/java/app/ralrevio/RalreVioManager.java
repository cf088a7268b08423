/*
 * Runs patch updates on top of Tinker from static state: init installs Tinker and records a
 * download workspace, tryLoad sends a client spec to the server, and the reply decides whether to
 * skip, roll back or install. Installation downloads the patch for http or https or reads a local
 * file directly, then checks an optional MD5 on an io thread, then passes the file to Tinker.
 * Outcomes are sent as int codes to the one listener set by setListener. The entry points check
 * isInstalled first and report failure, return null or return a message when Tinker is not
 * installed.
 */
package app.ralrevio;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import app.hash.FileMd5;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.ralrevio.api.RalreVioRepository;
import com.solvilix.biz.ralrevio.api.RalreVioServiceApi;
import com.solvilix.biz.ralrevio.host.RalreVioApplicationDelegate;
import com.solvilix.biz.ralrevio.service.RalreVioResultService;
import com.solvilix.biz.ralrevio.spec.ApplicationInfo;
import com.solvilix.biz.ralrevio.spec.ClientSpec;
import com.solvilix.biz.ralrevio.spec.DeviceInfo;
import com.solvilix.kit.BayUtilMisc;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基于{@link Tinker}的热修复Manager.
 * <p>
 * 请使用{@link #init(RalreVioApplicationDelegate)}进行初始化Patch.
 * <p>
 * 在需要触发热更新的地方, 请使用{@link #tryLoad(Context, LoadParams)}, 后会到统一的{@link #setListener(LoadCallback)}{@link LoadCallback#onResult(int)}.
 * <p>
 * {@link #rollback(Context)}可以将patch置为base包.
 * 使用状态可以通过{@link #isInstalled()}查看.
 * <p>
 * 业务可以通过{@link #getDebugInfo(Context)}获取patch的状态.
 */
public class RalreVioManager {

    private static final String TAG = "BayRalreVio";

    /**
     * Download workspace, set by initTinker only after Tinker installs without throwing; while it
     * is null, downloadAndInstall reports code 1.
     */
    private static File patchFile;
    /**
     * Server result being installed, assigned only in onSpecResult; once set it stays set, and
     * tryLoad only warns about it.
     */
    private static PatchRecord loadTask;
    /**
     * The only listener for result codes; setListener replaces it, and notifyListener drops codes
     * while it is null.
     */
    private static LoadCallback callback;

    /**
     * 初始化Patch.
     * <p>
     * 会使用应用的ExternalFile作为这写patch文件存放的工作空间.
     *
     * @param delegate {@link RalreVioApplicationDelegate}
     */
    public static void init(@NonNull RalreVioApplicationDelegate delegate) {
        Context context = delegate.getApplication();
        // With no application, init returns quietly and this call does not install Tinker.
        if (context == null) {
            return;
        }
        // Android returns null from getExternalFilesDir when shared storage is unavailable;
        // patchFile is then null and server downloads are refused.
        File workspace = context.getExternalFilesDir("ralrevio");
        RalreVioManager.initTinker(delegate, workspace);
    }

    /**
     * 给定生成Patch存放的工作空间.
     *
     * @param workspace patch工作空间.
     */
    public static void initTinker(@NonNull RalreVioApplicationDelegate delegate, File workspace) {
        try {
            Application ctx = delegate.getApplication();
            // Installs Tinker with the default load and patch reporters and the default listener,
            // with RalreVioResultService as the result service class and UpgradePatch as the patch
            // applier.
            TinkerInstaller.install(delegate,
                    new DefaultLoadReporter(ctx),
                    new DefaultPatchReporter(ctx),
                    new DefaultPatchListener(ctx),
                    RalreVioResultService.class,
                    new UpgradePatch());

            // Set only after install returns, so a failed install does not record a workspace.
            RalreVioManager.patchFile = workspace;
        } catch (Throwable t) {
            // Any throwable is logged and swallowed; isInstalled then tells callers whether setup
            // worked.
            warnWithError("init failed", t);
        }
    }

    /**
     * 检查Tinker是否安装成功.
     *
     * @return 是否已经安装
     */
    public static boolean isInstalled() {
        return Tinker.isTinkerInstalled();
    }

    public static boolean isPatchProcess(Context context) {
        // For package "a.b" the patch process name is "a.b:patch"; a null process name never
        // matches.
        String patchProcessName = context.getPackageName() + ":patch";
        String processName = BayUtilMisc.getCurrentProcessName(context);
        return TextUtils.equals(patchProcessName, processName);
    }

    /**
     * 尝试去加载Patch. 不保证是否加载执行成功.
     *
     * @param context ctx
     * @param params  {@link LoadParams}
     */
    public static void tryLoad(Context context, LoadParams params) {
        // Only the main process, whose name equals the package name, may contact the server; any
        // other process gets code 2.
        if (!TextUtils.equals(BayUtilMisc.getCurrentProcessName(context), context.getPackageName())) {
            notifyListener(2);
            return;
        }

        // With Tinker not installed there is nothing to patch into, so the caller gets code 1.
        if (!isInstalled()) {
            warn("please call init before call tryLoad");
            notifyListener(1);
            return;
        }

        // This only warns: the new request still proceeds and may replace loadTask.
        if (loadTask != null) {
            warn("queue has a try load task, this maybe cause bug");
        }

        // The async callbacks below capture this context, so the application context is used to
        // avoid holding a short-lived caller such as an Activity.
        Context applicationContext = context.getApplicationContext();
        ClientSpec spec = buildClientSpec(applicationContext, params);
        submitSpec(applicationContext, spec);
    }

    /**
     * Uploads the spec on an io thread and handles the reply on the main thread. A success goes on
     * to onSpecResult. An HTTP 404 is treated as an order to roll back: the patch is cleaned and
     * code 3 is sent. Any other failure sends code 1.
     */
    private static void submitSpec(final Context context, final ClientSpec spec) {
        logInfo("submit spec");
        RalreVioRepository.getInstance(context)
                .uploadSpec(spec)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<RalreVioServiceApi.Result>() {
                    @Override
                    public void onSuccess(RalreVioServiceApi.Result result) {
                        logInfo("submit spec success");
                        onSpecResult(context, spec, result);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 404) {
                            logRollback("404, rollback");
                            rollback(context);
                            notifyListener(3);
                        } else {
                            warnWithError("submit spec failed, ignore:", e);
                            notifyListener(1);
                        }
                    }
                });
    }

    /**
     * Decides what the reply means. Example: if the loaded id is "p1" and the server id is "p1",
     * code 2 is sent and nothing is installed; if the server id is "p2" and the reply has a url
     * and a hash, loadTask is filled and installPatch runs with the hash as the expected MD5.
     */
    private static void onSpecResult(Context context, ClientSpec spec, RalreVioServiceApi.Result result) {
        // An empty server id only sends code 1; nothing calls cleanPatch on this path.
        if (TextUtils.isEmpty(result.patchId)) {
            warn("patch id is null, rollback");
            notifyListener(1);
            return;
        }

        // This is null when no patch is loaded; TextUtils.equals treats null and "p2" as
        // different, so an unpatched client goes on to install.
        String patchId = getLoadedPatchId(context);
        if (TextUtils.equals(patchId, result.patchId)) {
            logInfo("do nothing, current patch id: " + patchId + ", server patch id: " + result.patchId);
            notifyListener(2);
            return;
        }

        logInfo("install patch, " + patchId + " to " + result.patchId);

        if (TextUtils.isEmpty(result.url)) {
            warn("patch url is empty, ignore");
            notifyListener(1);
            return;
        }

        // Unlike install(Context, Uri), this path requires a hash, so a patch the server sends
        // always goes through the MD5 comparison.
        if (TextUtils.isEmpty(result.hash)) {
            warn("patch hash is empty, ignore");
            notifyListener(1);
            return;
        }

        // Filled before installPatch runs, so getLoadTask shows this server result even if the
        // install fails later.
        loadTask = new PatchRecord();
        loadTask.pkg = spec.applicationInfo.pkg;
        loadTask.flavor = spec.applicationInfo.flavor;
        loadTask.resultId = result.id;
        loadTask.versionName = spec.applicationInfo.versionName;
        // A server url whose scheme is not http, https or file makes installPatch throw
        // IllegalArgumentException.
        installPatch(context, Uri.parse(result.url), result.hash);
    }

    private static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * The message and the stack trace are logged as two separate warning entries under TAG.
     */
    private static void warnWithError(String msg, Throwable t) {
        warn(msg);
        Log.w(TAG, t);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Rollback messages are logged at warning level under the same tag.
     */
    static void logRollback(String msg) {
        warn(msg);
    }

    private static ClientSpec buildClientSpec(Context context, LoadParams params) {
        // deviceId and userId stay null when the LoadParams setters were never called.
        DeviceInfo deviceInfo = new DeviceInfo(context, params.deviceId);
        ApplicationInfo appInfo = new ApplicationInfo(context, params.appName, params.appFlavor);
        ClientSpec spec = new ClientSpec(deviceInfo, appInfo);
        // Sends the currently loaded patch id, or null, so the server can compare it with its own
        // patch id.
        spec.patchId = getLoadedPatchId(context);
        spec.userId = params.userId;
        return spec;
    }

    /**
     * 获取当前业务包下, Patch的Debug信息.
     *
     * @param context ctx
     * @return debug info
     */
    @SuppressLint("DefaultLocale")
    public static String getDebugInfo(Context context) {
        // Returns a fixed message without touching Tinker when it is not installed.
        if (!isInstalled()) {
            return "ralrevio has not be installed";
        }

        StringBuilder builder = new StringBuilder();
        // The version text is a fixed literal, not read from build configuration.
        builder.append(String.format("ralrevio version: %s \n", "2.0.0"));
        builder.append(String.format("[TINKER_ID] in manifest %s \n", ShareTinkerInternals.getManifestTinkerID(context)));

        Tinker tinker = Tinker.with(context);
        // When a patch is loaded, the text reports both the TINKER_ID inside the patch and the
        // NEW_TINKER_ID from getLoadedPatchId; if there is no load result, the text ends early
        // with a failure note.
        if (tinker.isTinkerLoaded()) {
            TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
            if (loadResult == null) {
                return builder.append("get load result failed").toString();
            }

            builder
                    .append("[patch is loaded] \n")
                    .append(String.format("[TINKER_ID] in patch %s \n", loadResult.getPackageConfigByName("TINKER_ID")))
                    .append(String.format("[LOADED TINKER_ID] %s \n", getLoadedPatchId(context)))
                    .append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));
        } else {
            builder.append(String.format("[patch is not loaded] \n"));
        }

        return builder.toString();
    }

    /**
     * 获取当前patch的ID.
     * 未安装则为{@literal null}
     *
     * @param context ctx
     * @return patch id
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getLoadedPatchId(Context context) {
        // Returns null in three cases: Tinker not installed, no patch loaded, or no load result
        // present.
        if (!isInstalled()) {
            warn("please call init before call getLoadedPatchId");
            return null;
        }
        Tinker tinker = Tinker.with(context);
        if (!tinker.isTinkerLoaded()) {
            return null;
        }

        TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
        if (loadResult == null) {
            return null;
        }

        return loadResult.getPackageConfigByName("NEW_TINKER_ID");
    }

    /**
     * 如果正加安装一个Patch.
     * 则本方法会返回{@link PatchRecord}
     *
     * @return {@link PatchRecord}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static PatchRecord getLoadTask() {
        return loadTask;
    }

    /**
     * 对Patch的下载与安装.
     * url也支持文件地址, {@code file://...}
     *
     * @param context ctx
     * @param url     patch地址
     */
    public static void install(@NonNull Context context, @NonNull Uri url) {
        // Passes no MD5, so only a warning is logged and the file is loaded without hash
        // comparison.
        installPatch(context, url, null);
    }

    /**
     * 安装一个Patch,
     * 支持文件本地地址或HTTP/HTTPS地址.
     *
     * @param context ctx
     * @param uri     patch地址
     * @param md5     patch md5
     */
    public static void installPatch(@NonNull Context context, @NonNull Uri uri, @Nullable String md5) {
        if (!isInstalled()) {
            warn("please call init before call install");
            notifyListener(1);
            return;
        }

        // An empty uri string sends code 1 before the scheme is checked.
        if (TextUtils.isEmpty(uri.toString())) {
            warn("install failed, check args failed");
            notifyListener(1);
            return;
        }

        // A missing md5 is allowed; checkPatchMd5 then lets the file through unchecked.
        if (TextUtils.isEmpty(md5)) {
            warn("patch md5 is empty, this maybe cause security issue!");
        }

        Context applicationContext = context.getApplicationContext();
        String scheme = uri.getScheme();
        // A relative uri such as "patch.apk" has no scheme and fails here.
        if (TextUtils.isEmpty(scheme)) {
            warn("install failed, scheme is empty");
            notifyListener(1);
            return;
        }

        // The match is case-sensitive, so a scheme written as "HTTP" falls through to the
        // exception below.
        if (TextUtils.equals(scheme, "https") || TextUtils.equals(scheme, "http")) {
            logInfo("install from server");
            downloadAndInstall(applicationContext, uri, md5);
            return;
        }

        if (TextUtils.equals(scheme, "file")) {
            logInfo("install from file");
            installLocalPatch(applicationContext, new File(uri.getPath()), md5);
            return;
        }

        // Unlike the other checks, an unsupported scheme throws instead of notifying the listener,
        // so the caller sees an exception on its own thread.
        throw new IllegalArgumentException("install failed, illegal uri: " + uri);
    }

    /**
     * Downloads into patchFile on an io thread; each emitted file is verified and installed on the
     * main thread, and an error sends code 1. onCompleted is empty because results are handled per
     * emitted file.
     */
    private static void downloadAndInstall(final Context context, Uri uri, final String md5) {
        if (patchFile == null) {
            warn("workspace is null");
            notifyListener(1);
            return;
        }
        RalreVioRepository
                .getInstance(context)
                .download(uri, patchFile)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        warnWithError("install from server failed", e);
                        notifyListener(1);
                    }

                    @Override
                    public void onNext(File file) {
                        logInfo("download patch success: " + file);
                        installLocalPatch(context, file, md5);
                    }
                });
    }

    /**
     * Emits true at once when no MD5 is given. Otherwise it hashes the file only when subscribed,
     * emits whether the hash equals md5 exactly, and passes any throwable from hashing to onError.
     * The exact string match means the case of the hex digits must agree with what FileMd5.md5
     * returns.
     */
    private static Observable<Boolean> checkPatchMd5(final File file, final String md5) {
        if (TextUtils.isEmpty(md5)) {
            return Observable.just(Boolean.TRUE);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                try {
                    boolean result = TextUtils.equals(FileMd5.md5(file), md5);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Existence and readability are checked on the calling thread, hashing runs on an io thread,
     * and the outcome is handled on the main thread: a match goes on to loadPatch, while a
     * mismatch or a hashing error sends code 1.
     */
    private static void installLocalPatch(final Context context, final File patch, String md5) {
        if (!patch.exists() || !patch.canRead()) {
            warn("install filed, can not read patch: " + patch.getAbsolutePath());
            notifyListener(1);
            return;
        }
        checkPatchMd5(patch, md5)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        warnWithError("check patch's md5 failed", e);
                        notifyListener(1);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        logInfo("check patch's md5 result: " + result);
                        if (result) {
                            loadPatch(context, patch);
                        } else {
                            notifyListener(1);
                        }
                    }
                });
    }

    private static void loadPatch(Context context, File patch) {
        logInfo("try to load patch: " + patch.getAbsolutePath());
        // No code is sent here; the listener learns the outcome only when onPatchResult is called.
        TinkerInstaller.onReceiveUpgradePatch(context, patch.getAbsolutePath());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void onPatchResult(Context context, boolean result, String message) {
        int loadResult = 1;
        if (result) {
            loadResult = 0;
        }

        notifyListener(loadResult);
    }

    /**
     * 结果码: 0 成功, 1 失败, 2 跳过, 3 回滚.
     */
    private static void notifyListener(int result) {
        // Reading the field once into a local means a setListener(null) between the check and the
        // call cannot cause a NullPointerException.
        LoadCallback cb = RalreVioManager.callback;
        if (cb != null) {
            cb.onResult(result);
        }
    }

    /**
     * 回滚, 使得patch失效.
     *
     * @param context ctx
     */
    public static void rollback(@NonNull Context context) {
        // When Tinker is not installed this is a no-op and, unlike other paths, notifies no
        // listener.
        if (!isInstalled()) {
            warn("please call init before call rollback");
            return;
        }

        // Cleans the patch through Tinker; callers such as submitSpec send the rollback code
        // themselves.
        Tinker.with(context).cleanPatch();
    }

    public static void setListener(LoadCallback listener) {
        // Replaces any earlier listener; passing null silences all results.
        RalreVioManager.callback = listener;
    }

    /**
     * 该接口用于接受patch下载与安装的结果回调.
     */
    public interface LoadCallback {
        /**
         * Outcomes of the network and hashing steps arrive on the main thread, while early check
         * failures call this synchronously on the caller's thread.
         */
        void onResult(int result);
    }

    /**
     * Holds the client's package, flavor and version name from the spec and the result id from the
     * server reply, filled in by onSpecResult.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static class PatchRecord {
        public String pkg;
        public String flavor;
        public String resultId;
        public String versionName;
    }

    /**
     * Input to tryLoad. App name and flavor are fixed at construction, and user and device ids are
     * optional and set through chained setters, for example new LoadParams("a",
     * "b").setDeviceId("d").setUserId("u").
     */
    public static class LoadParams {

        @VisibleForTesting
        public final String appName;

        @VisibleForTesting
        public final String appFlavor;

        @VisibleForTesting
        public String userId;

        @VisibleForTesting
        public String deviceId;

        public LoadParams(@NonNull String appName, @NonNull String appFlavor) {
            this.appName = appName;
            this.appFlavor = appFlavor;
        }

        public LoadParams setDeviceId(String id) {
            this.deviceId = id;
            return this;
        }

        public LoadParams setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
