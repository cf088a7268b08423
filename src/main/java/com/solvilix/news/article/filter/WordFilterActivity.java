/*
 * Lets the user choose a reading level from a scrolling picker and save it. `loadLevels` fetches
 * the user's level and the list of levels together, stores the user's level as shared state and
 * appends a "不标注" entry with id `null_level`. It then selects the current level. `null_level`
 * stands for "no level" everywhere: picker entry, closed user levels and save requests. Each
 * picker selection updates `levelId` and shows either the save button or the disabled hint. A
 * successful save returns the level as the activity result and closes the screen.
 */
package com.solvilix.news.article.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.biz.reading.utils.ReadingUtils;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.misc.cview.picker.PickerViewLayoutManager;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;
import com.trello.rxlifecycle.ActivityEvent;

import adapter.LevelPickerAdapter;

import converter.ArticleReviewConverter;

import app.device.DeviceUtils;

import java.util.List;

import picker.LevelItemDecoration;
import picker.PickerSnapHelper;

import res.LayoutIds;
import res.ViewIds;

import rx.Observable;
import rx.schedulers.Schedulers;

import indicator.ImageConfigBuilder;

public class WordFilterActivity extends NewsActivity {

  private RecyclerPickerView pickerView;

  private LevelPickerAdapter adapter;

  private PickerViewLayoutManager layoutManager;

  /**
   * The user's saved level; for a closed level its id is replaced with `null_level`, so it can be
   * compared directly with picker item ids.
   */
  private UserLevelInfo userLevelInfo;

  private ArticleReviewConverter levelMapper;

  /**
   * Id of the item currently selected in the picker; unset until the first selection.
   */
  private String levelId;

  private boolean isTablet;

  private View checkLevelView;

  private View disableView;

  private ImageConfigBuilder loadingDialog;

  public static Intent newIntent(Context context) {
    return new Intent(context, WordFilterActivity.class);
  }

  private void loadLevels() {
    loadingDialog.showLoading();
    // `zip` waits for both requests. Because a failed user-level fetch turns into the fallback,
    // only a failed level-list request reaches `onFailure`. `mergeLevels` sets `userLevelInfo`
    // before `onSuccess` runs, which `selectCurrentLevel` relies on.
    Observable.zip(
        ReadV3ApiService.getInstance().fetchUserLevel().onErrorResumeNext(WordFilterActivity::defaultLevelOnError),
        ReadV3ApiService.getInstance().fetchMatchedLevels(),
        this::mergeLevels
    ).subscribeOn(Schedulers.io())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<LevelsRes>() {
      @Override
      public void onSuccess(LevelsRes data) {
        List<Label> items = levelMapper.convert(data.objects);
        Label label = new Label();
        label.name = "不标注";
        label.id = "null_level";
        // Added last, with the same sentinel id that `applyLevelInfo` gives closed levels, so a
        // user with no level matches this entry.
        items.add(label);
        adapter.setItems(items);

        // Runs through `post`, so selection happens after the adapter change queued by `setItems`,
        // not in the same call.
        pickerView.post(() -> selectCurrentLevel(items));
        loadingDialog.showContent();
      }

      // Linear scan for the first id equal to the user's level. If none matches, nothing is
      // selected, and the save button stays hidden from `onCreate`.
      private void selectCurrentLevel(List<Label> items) {
        String currentId = userLevelInfo.levelId;
        int count = items.size();
        for (int i = 0; i < count; ++i) {
          Label level = items.get(i);
          if (TextUtils.equals(level.id, currentId)) {
            layoutManager.selectPosition(i);
            break;
          }
        }
      }

      @Override
      public void onFailure(RespException error) {
        loadingDialog.showError();
        // When `handleCommonException` returns true it has dealt with the error; otherwise its
        // message is shown as a toast.
        if (handleRespException(error)) {

        } else {
          showToast(error.getMessage());
        }
      }
    });
  }

  private void initPicker() {
    pickerView = findViewById(ViewIds.rv_level);
    // Tablets show 3 rows in the picker and phones 5.
    pickerView.setVisibleLines(isTablet ? 3 : 5);
    layoutManager = new PickerViewLayoutManager(this);
    pickerView.setLayoutManager(layoutManager);
    pickerView.addItemDecoration(new LevelItemDecoration());
    new PickerSnapHelper().attachToRecyclerView(pickerView);
    adapter = new LevelPickerAdapter();
    pickerView.setAdapter(adapter);
    // Both directions are wired: a settled selection updates `levelId`, and tapping an item
    // scrolls the picker to it, which selects that item.
    layoutManager.setOnSelectedListener(this::onLevelSelected);
    adapter.setOnItemSelected(this::scrollToLevel);
  }

  @Override
  protected Toolbar findToolbarView() {
    return findViewById(ViewIds.toolbar_white);
  }

  // Falls back to "no level" when the user's level cannot be fetched
  private static Observable<UserLevelInfo> defaultLevelOnError(Throwable error) {
    UserLevelInfo info = new UserLevelInfo();
    info.levelId = "null_level";
    // Status 2 is not 1, so `applyLevelInfo` passes false for its status flag with this fallback.
    info.status = 2;
    return Observable.just(info);
  }

  /**
   * Combiner for `zip`: records the user's level as a side effect and passes the level list
   * through unchanged.
   */
  private LevelsRes mergeLevels(UserLevelInfo info, LevelsRes levelsRes) {
    applyLevelInfo(info);
    return levelsRes;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_word_filter);
    loadingDialog = ImageConfigBuilder.attach(this);
    loadingDialog.setOnRetryListener(this::loadLevels);
    isTablet = DeviceUtils.isTablet(this);
    findViewById(ViewIds.iv_guide).getLayoutParams().width = isTablet ? ViewGroup.LayoutParams
        .WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    checkLevelView = findViewById(ViewIds.tv_check_level);
    // Hidden until a selection differs from the saved level.
    checkLevelView.setVisibility(View.GONE);
    checkLevelView.setOnClickListener(v -> {
      saveLevel();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    disableView = findViewById(ViewIds.tv_check_disable);
    initPicker();
    levelMapper = new ArticleReviewConverter();
    loadLevels();
  }

  private void onLevelSelected(int position) {
    // Negative positions are ignored, leaving `levelId` and both views unchanged.
    if (position >= 0) {
      levelId = adapter.getItem(position).id;
      updateCheckVisibility(this.levelId);
    }
  }

  private void updateCheckVisibility(String levelId) {
    // Example: saved level `null_level` and selection `null_level` shows the disabled hint and
    // hides the save button; any other selection does the reverse.
    boolean sameLevel = TextUtils.equals(userLevelInfo.levelId, levelId);
    disableView.setVisibility(sameLevel ? View.VISIBLE : View.GONE);
    checkLevelView.setVisibility(sameLevel ? View.GONE : View.VISIBLE);
  }

  private void scrollToLevel(int index) {
    layoutManager.selectPosition(index);
  }

  private void saveLevel() {
    // Selecting `null_level` sends an empty id with `open` false; any other id is sent as it is
    // with `open` true.
    boolean open = !TextUtils.equals("null_level", this.levelId);
    String levelId = open ? this.levelId : "";
    ReadV3ApiService.getInstance().updateUserLevel(levelId, open)
        .subscribeOn(Schedulers.io())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<UserLevelInfo>() {
          @Override
          public void onSuccess(UserLevelInfo info) {
            showToast("保存成功");
            Intent data = new Intent();
            // The caller receives the saved id, name and open flag through these result extras.
            data.putExtra("level_id", info.levelId);
            data.putExtra("level_name", info.levelName);
            data.putExtra("level_open", info.isOpen());
            setResult(Activity.RESULT_OK, data);
            applyLevelInfo(info);
            updateCheckVisibility(info.isOpen() ? info.levelId : "null_level");
            finish();
          }

          @Override
          public void onFailure(RespException error) {
            if (handleRespException(error)) {

            } else {
              showToast(error.getMessage());
            }
          }
        });
  }

  private void applyLevelInfo(UserLevelInfo info) {
    // Mutates the passed object: a closed level gets its id replaced with `null_level`. The status
    // flag passed on is true only when `status` is 1.
    String levelId = info.isOpen() ? info.levelId : "null_level";
    userLevelInfo = info;
    userLevelInfo.levelId = levelId;
    ReadingUtils.INSTANCE.applyLevel(getContext(), info.levelName,
        info.status == 1, true);
  }
}
