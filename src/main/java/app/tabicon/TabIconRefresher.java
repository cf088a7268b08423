/*
 * Updates the icons and titles of bottom navigation tabs from server-provided TabIcon data.
 * fetchAndUpdateIcons fetches the map on an IO thread, stores it through TabIconCache when it
 * differs from the cached copy, and downloads any missing day and night icon files. If the model
 * changed or any download succeeded, it calls refreshIconsFromCache. That method reads the cached
 * model back and, for each tab item, sets its title and loads its active and inactive image files
 * with Glide into a checked/unchecked StateListDrawable. Both pipelines are bound to the activity
 * and stop on its DESTROY event.
 */
package app.tabicon;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.app.sdk.home.user.entity.TabIcon;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.trello.rxlifecycle.ActivityEvent;

import app.net.api.FileDownloadRepository;
import app.user.privilege.TabIconManager;
import app.sdk.SdkIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import logging.FileLogger;

public class TabIconRefresher {
  private static final String TAG = "TabIconHelper";

  private BizActivity activity;
  /**
   * Tabs to refresh; each item's iconName is the key looked up in the cached model map.
   */
  private List<TabIconItem> icons;

  private RequestManager requestManager;

  public TabIconRefresher(BizActivity activity, List<TabIconItem> icons) {
    this.activity = activity;
    // The list is copied, so later changes to the caller's list do not affect which tabs are
    // refreshed.
    this.icons = new ArrayList<>();
    this.icons.addAll(icons);
    // Glide requests made through this manager follow the activity's lifecycle.
    this.requestManager = Glide.with(activity);
  }

  //下载图标文件
  private Observable<Boolean> downloadIcon(final String iconName, final String iconUrl) {
    // Yields false instead of an error when saving fails or the request errors, because
    // onErrorReturn turns a throwable into a value; one failed icon therefore does not end the
    // batch in fetchAndUpdateIcons.
    return FileDownloadRepository.getInstance(activity)
        .downloadFileChecked(iconUrl, "image/*")
        .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(ResponseBody resp) {
            // The response stream is read to the end and closed by saveIconFile through its Okio
            // source.
            File file = TabIconCache.saveIconFile(iconName, resp.byteStream());
            if (file != null && file.exists()) {
              FileLogger.info(TAG, String.format(Locale.getDefault(), "file download success. iconName: %s, iconUrl: %s", iconName, iconUrl));
              return Observable.just(true);
            }
            FileLogger.error(TAG, String.format(Locale.getDefault(), "file download failed with IO error. iconName: %s, iconUrl: %s", iconName, iconUrl));
            return Observable.just(false);
          }
        })
        .onErrorReturn(new Func1<Throwable, Boolean>() {
          @Override
          public Boolean call(Throwable throwable) {
            throwable.printStackTrace();
            FileLogger.error(TAG, String.format(Locale.getDefault(),
                "file download failed with IO error. iconName: %s, iconUrl: %s, msg: %s",
                iconName, iconUrl, throwable.getMessage()));
            return false;
          }
        });
  }

  //load tab icon, 返回是否开始load stateListDrawable
  private boolean loadIcon(final String iconName, final TabIcon tabIcon, final BottomNavigationItemView tabView, boolean isInNightMode) {
    if (tabIcon == null) {
      FileLogger.warn(TAG, "load icon cancel. tabIcon is null");
      return false;
    }

    final String activeIconName;
    final String inactiveIconName;
    // In night mode each night name falls back to its day name separately. For example, an empty
    // activeNightIconName with activeIconName "home_on" loads the file "homeon", while the
    // inactive side may still use its night icon.
    if (isInNightMode) {
      activeIconName = TextUtils.isEmpty(tabIcon.activeNightIconName) ? tabIcon.activeIconName : tabIcon.activeNightIconName;
      inactiveIconName = TextUtils.isEmpty(tabIcon.inactiveNightIconName) ? tabIcon.inactiveIconName : tabIcon.inactiveNightIconName;
    } else {
      activeIconName = tabIcon.activeIconName;
      inactiveIconName = tabIcon.inactiveIconName;
    }

    // When a name is missing or either file is absent, nothing on the tab changes and it keeps
    // whatever icon it had.
    if (TextUtils.isEmpty(activeIconName) || TextUtils.isEmpty(inactiveIconName)) {
      FileLogger.warn(TAG, String.format(Locale.getDefault(),
          "load icon cancel. icon name error. active: %s, inactive: %s",
          activeIconName, inactiveIconName));
      return false;
    }

    final File activeFile = TabIconCache.getIconFile(activeIconName);
    final File inactiveFile = TabIconCache.getIconFile(inactiveIconName);

    if (!activeFile.exists()) {
      FileLogger.warn(TAG, "cancel load icon, file not exist: " + activeFile.getAbsolutePath());
      return false;
    }

    if (!inactiveFile.exists()) {
      FileLogger.warn(TAG, "cancel load icon, file not exist: " + inactiveFile.getAbsolutePath());
      return false;
    }

    // The tag is the two cleaned file names joined, identifying this exact pair of images.
    final String tag = activeFile.getName() + inactiveFile.getName();

    //保证同一个tab多次异步更新icon后能够且仅会被设置为最新的一次
    tabView.setTag(SdkIds.biz_app_sdk_tab_key_last_icon, tag);

    // The inactive image is requested only after the active one is ready, so the drawable is built
    // once both are in hand; if either load fails, the tab stays unchanged.
    requestManager.load(activeFile).into(new CustomTarget<Drawable>() {
      @Override
      public void onResourceReady(@NonNull final Drawable activeDrawable, @Nullable Transition<? super Drawable> transition) {
        requestManager.load(inactiveFile).into(new CustomTarget<Drawable>() {
          @SuppressLint("RestrictedApi")
          @Override
          public void onResourceReady(@NonNull Drawable inactiveDrawable, @Nullable Transition<? super Drawable> transition) {
            // If a later loadIcon call has stored a different tag on this view, this older result
            // is dropped. For example, day files finishing after a later request for night files
            // will not overwrite the night icon.
            Object lastTag = tabView.getTag(SdkIds.biz_app_sdk_tab_key_last_icon);
            if (!TextUtils.equals(tag, String.valueOf(lastTag))) {
              //icon get old than current
              return;
            }

            //覆盖icon
            StateListDrawable stateListDrawable = new StateListDrawable();
            // Selected tabs show the active image and unselected tabs the inactive one.
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, activeDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, inactiveDrawable);
            tabView.getItemData().setIcon(stateListDrawable);
            FileLogger.info(TAG, "icon refresh! pos: " + iconName);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {

          }

          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            FileLogger.error(TAG, "Glide load " + inactiveFile.getAbsolutePath() + " failed!");
          }
        });
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {

      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
        FileLogger.error(TAG, "Glide load " + activeFile.getAbsolutePath() + " failed!");
      }
    });

    // True means loading started, not that the icon was applied; the Glide callbacks finish later.
    return true;
  }

  private boolean setTitleAndLoadIcon(String iconName, final TabIcon tabIcon, BottomNavigationItemView tabView, boolean isInNightMode) {
    // The title is updated even when the icon load is cancelled.
    setTabTitle(tabIcon, tabView);
    return loadIcon(iconName, tabIcon, tabView, isInNightMode);
  }

  private void setTabTitle(final TabIcon tabIcon, BottomNavigationItemView tabView) {
    final MenuItemImpl menuItem = tabView.getItemData();
    if (tabIcon == null || TextUtils.isEmpty(tabIcon.displayName) || menuItem == null) {
      return;
    }
    // Runs only the setTitle call on the main thread, which matters because refreshIconsFromCache
    // calls this from an IO thread; the observable never emits or completes, so onNext and
    // onCompleted are never called.
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        menuItem.setTitle(tabIcon.displayName);
      }
    }).subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onNext(Void aVoid) {
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {

          }
        });
  }

  //尝试从缓存的model里更新icon
  //来源: 图标下载成功之后调用
  public void refreshIconsFromCache() {
    // The night mode flag is read on the calling thread before work moves to the IO scheduler, so
    // every tab in one refresh uses the same mode.
    final boolean isInNightMode = NightModeUtils.isNightModeEnabled();
    Observable.just(true)
        .map(new Func1<Boolean, Boolean>() {
          @Override
          public Boolean call(Boolean aBoolean) {
            FileLogger.info(TAG, "start refresh icon from cache");
            boolean isIconNeedRefresh = false;
            Map<String, TabIcon> modelFromCache = TabIconCache.loadModelFromCache();
            if (modelFromCache == null) {
              FileLogger.warn(TAG, "no refresh icon, read tab icon model failed.");
              return false;
            }

            for (TabIconItem item : icons) {
              // The non-short-circuit |= makes every tab get processed, and the result is true if
              // at least one tab started an icon load. A tab whose name has no entry gets a null
              // TabIcon, so its icon load is skipped.
              isIconNeedRefresh |= setTitleAndLoadIcon(item.iconName, modelFromCache.get(item.iconName), item.view, isInNightMode);
            }
            return isIconNeedRefresh;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onNext(Boolean aBoolean) {
            FileLogger.info(TAG, "refresh icon from cache: is icon need refresh: " + aBoolean);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            throwable.printStackTrace();
            FileLogger.error(TAG, "error happen in refresh icon: " + throwable.getMessage());
          }
        });
  }

  //拉取图标配置并下载缺失的图标文件，有更新时从缓存刷新icon
  public void fetchAndUpdateIcons(final String bundleVersion, final String config) {
    TabIconManager.getInstance(activity)
        .getTabIcons(bundleVersion, config)
        .map(new Func1<Map<String, TabIcon>, RefreshResult>() {
          @Override
          public RefreshResult call(Map<String, TabIcon> tabIconMap) {
            // A missing or unreadable cache counts as different from any non-null fetched map, so
            // in that case the fetched model is saved.
            boolean isModelDirty = !TabIconCache.isSameModel(tabIconMap, TabIconCache.loadModelFromCache());
            FileLogger.info(TAG, "fetch remove tab icon done, isModelDirty: " + isModelDirty);
            if (isModelDirty) {
              TabIconCache.saveModelToCache(tabIconMap);
            }

            List<Pair<String, String>> iconUrls = new ArrayList<>();
            for (Map.Entry<String, TabIcon> entry : tabIconMap.entrySet()) {
              TabIcon tabIcon = entry.getValue();
              if (tabIcon == null) {
                continue;
              }
              // Each entry can queue up to four downloads: day and night, active and inactive. A
              // pair is queued only when both name and URL are set and the cleaned file is not yet
              // on disk.
              if (TabIconCache.needsDownload(tabIcon.activeIconName, tabIcon.activeIconUrl)) {
                iconUrls.add(new Pair<>(tabIcon.activeIconName, tabIcon.activeIconUrl));
              }
              if (TabIconCache.needsDownload(tabIcon.inactiveIconName, tabIcon.inactiveIconUrl)) {
                iconUrls.add(new Pair<>(tabIcon.inactiveIconName, tabIcon.inactiveIconUrl));
              }

              if (TabIconCache.needsDownload(tabIcon.activeNightIconName, tabIcon.activeNightIconUrl)) {
                iconUrls.add(new Pair<>(tabIcon.activeNightIconName, tabIcon.activeNightIconUrl));
              }
              if (TabIconCache.needsDownload(tabIcon.inactiveNightIconName, tabIcon.inactiveNightIconUrl)) {
                iconUrls.add(new Pair<>(tabIcon.inactiveNightIconName, tabIcon.inactiveNightIconUrl));
              }
            }

            FileLogger.info(TAG, "need update file size: " + iconUrls.size());
            for (Pair<String, String> pair : iconUrls) {
              FileLogger.info(TAG, "name: " + pair.first + ", url: " + pair.second);
            }
            return new RefreshResult(isModelDirty, iconUrls);
          }
        })
        .flatMap(new Func1<RefreshResult, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(final RefreshResult refreshResult) {
            if (refreshResult.iconPairs.size() > 0) {
              // flatMap subscribes to every download without waiting for the previous one, and
              // toList waits until all have finished before emitting one list of results.
              return Observable.from(refreshResult.iconPairs)
                  .flatMap(new Func1<Pair<String, String>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<String, String> pair) {
                      return downloadIcon(pair.first, pair.second);
                    }
                  })
                  .toList()
                  .map(new Func1<List<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(List<Boolean> booleans) {
                      int all = booleans.size();
                      int success = 0;
                      int fail = 0;
                      for (boolean result : booleans) {
                        if (result) {
                          success ++;
                        } else {
                          fail ++;
                        }
                      }
                      FileLogger.info(TAG, String.format(Locale.getDefault(), "download count: success %d, fail %d, all %d", success, fail, all));
                      // A refresh is wanted if any file arrived or the model changed. For example,
                      // 3 downloads with 1 success give true even for an unchanged model, while 0
                      // successes with an unchanged model give false and no refresh.
                      return (success > 0 || refreshResult.modelDirty);
                    }
                  });
            } else {
              // With nothing to download, only a changed model triggers a refresh.
              return Observable.just(refreshResult.modelDirty);
            }
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(SBRespController.create(activity, new SBRespHandler<Boolean>() {
          @Override
          public void onSuccess(Boolean success) {
            if (success) {
              // Reloads everything from the saved model and files rather than from the fetched
              // map, which is why the model is written before downloading starts.
              refreshIconsFromCache();
            }
          }

          // Failures of the fetch or of the comparison step end the chain here; download failures
          // do not, since downloadIcon turns them into false.
          @Override
          public void onFailure(Throwable error) {
            error.printStackTrace();
            FileLogger.error(TAG, "update failed. msg: " + error.getMessage());
          }
        }));
  }

  /**
   * Pairs a tab view with the key of its entry in the icon model.
   */
  public static class TabIconItem {
    public String iconName;
    public BottomNavigationItemView view;

    public TabIconItem(String iconName, BottomNavigationItemView view) {
      this.iconName = iconName;
      this.view = view;
    }
  }

  /**
   * Carries the comparison result and the name/URL pairs to download from the map step into the
   * flatMap step.
   */
  private static class RefreshResult {
    boolean modelDirty;
    List<Pair<String, String>> iconPairs;

    public RefreshResult(boolean modelDirty, List<Pair<String, String>> iconPairs) {
      this.modelDirty = modelDirty;
      this.iconPairs = iconPairs;
    }
  }

}
