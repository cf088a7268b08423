/*
 * Bottom-anchored dialog for picking a day value from a fixed set in a center-snapping picker and
 * toggling a first-show checkbox. showWithSettings stores the starting values and then shows the
 * dialog. onCreate runs initViews, which ends by calling initPicker, and these apply the stored
 * values to the checkbox and the picker's scroll position. Scrolling updates selectedDay through
 * the layout manager's position callback. The sure button reports selectedDay and the checkbox
 * state to the registered SettingListener and closes the dialog, while the cancel button closes it
 * without reporting.
 */
package app.quote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.quote.widget.pickerview.WordsPickerViewLayoutManager;
import com.solvilix.biz.quote.widget.pickerview.WordsRecyclerPickerView;

import app.picker.CenterSnapHelper;
import app.picker.PickerItem;
import app.picker.PickerSelectionHandler;
import app.picker.QuoteAdapter;
import app.picker.SpacingItemDecoration;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceColor;
import app.resource2.ResourceDrawable;
import app.resource2.ResourceIds;
import app.sharing.DailyQuoteTracker;

import java.util.ArrayList;
import java.util.List;

public class DailyQuoteSettingDialog extends Dialog {

  private WordsRecyclerPickerView pickerView;
  private QuoteAdapter pickerAdapter;
  private WordsPickerViewLayoutManager layoutManager;
  /**
   * Starting day value set by showWithSettings; scrollToCurrentDay maps it to a picker position.
   */
  private int currentDay;
  private boolean firstShowChecked;
  private TextView sureText;
  private CheckBox firstShowBox;
  private TextView firstShowText;

  /**
   * Day value under the picker's center, kept in sync by the position callback; it stays 0 until
   * that callback first fires.
   */
  private int selectedDay;
  private SettingListener listener;
  private List<PickerItem> dayItems;
  private View settingLayout;

  public interface SettingListener {
    void onDaySelected(int day);

    void onFirstShowChanged(boolean isChecked);
  }

  public DailyQuoteSettingDialog(@NonNull Context context) {
    super(context);
    // Back key and outside touches do not close the dialog, so it closes only through the cancel
    // and sure buttons.
    setCancelable(false);
  }

  private void initPicker() {

    pickerView = (WordsRecyclerPickerView) findViewById(ResourceIds.picker);
    layoutManager = new WordsPickerViewLayoutManager(getContext());
    pickerView.setLayoutManager(layoutManager);

    // Each item's index is the day value it stands for, so list position and value differ:
    // position 1 holds 3.
    dayItems = new ArrayList<PickerItem>();
    dayItems.add(new PickerItem(0));
    dayItems.add(new PickerItem(3));
    dayItems.add(new PickerItem(4));
    dayItems.add(new PickerItem(5));

    pickerAdapter = new QuoteAdapter(dayItems);

    pickerView.addItemDecoration(new SpacingItemDecoration());
    CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
    centerSnapHelper.attachToRecyclerView(pickerView);
    pickerAdapter.setItemListener(new PickerSelectionHandler(pickerView, layoutManager));
    layoutManager.setOnPositionChangedListener(
        new WordsPickerViewLayoutManager.OnPositionChangedListener() {
          @Override
          public void onPositionChanged(int position) {
            // Converts the centered list position back to its day value, e.g. position 2 gives 4.
            selectedDay = dayItems.get(position).index;
          }
        });

    pickerView.setAdapter(pickerAdapter);

    scrollToCurrentDay();
  }

  private void initViews() {
    firstShowBox = (CheckBox) findViewById(ResourceIds.cb_first_show);
    // The listener reads firstShowText, which is assigned below; it first fires from the
    // setChecked call further down, after that assignment.
    firstShowBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          firstShowText.setTextColor(
              getContext().getResources().getColor(ResourceColor.biz_quote_text_2));
        } else {
          firstShowText.setTextColor(
              getContext().getResources().getColor(ResourceColor.biz_quote_text_1));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    firstShowBox.setButtonDrawable(ResourceDrawable.biz_quote_icon_checkbox);

    firstShowText = (TextView) findViewById(ResourceIds.tv_first_show);
    firstShowText.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // Tapping the label or the surrounding layout toggles the checkbox through performClick,
        // so the color listener runs just as it does for a direct tap.
        firstShowBox.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    settingLayout = findViewById(ResourceIds.layout_setting);
    settingLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        firstShowBox.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    findViewById(ResourceIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    sureText = (TextView) findViewById(ResourceIds.tv_sure);
    sureText.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // Confirming logs the choice every time; the listener, if one is set, receives the day
        // first and then the checkbox state, and the dialog closes afterwards.
        DailyQuoteTracker.logModifySettings(getContext(), selectedDay, firstShowBox.isChecked());
        if (listener != null) {
          listener.onDaySelected(selectedDay);
          listener.onFirstShowChanged(firstShowBox.isChecked());
        }
        cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    // Restores the state passed to showWithSettings; this fires the change listener only when the
    // value differs from the box's current state, and that listener sets the label color.
    firstShowBox.setChecked(firstShowChecked);

    initPicker();

    // In night mode the checkbox, its label and the sure button are drawn at half opacity.
    if (NightModeUtils.isNightModeEnabled()) {
      firstShowBox.setAlpha(0.5f);
      firstShowText.setAlpha(0.5f);
      sureText.setAlpha(0.5f);
    } else {
      firstShowBox.setAlpha(1f);
      firstShowText.setAlpha(1f);
      sureText.setAlpha(1f);
    }
  }

  private void scrollToCurrentDay() {
    // Posted 100 ms later instead of run at once, so the scroll happens after setAdapter has
    // returned and the view has had a chance to lay out.
    pickerView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Mirrors the order of dayItems: 0, 3, 4 and 5 go to positions 0 to 3; any other value
        // leaves position at -1, which is passed on unchanged.
        int position = -1;
        if (currentDay == 0) {
          position = 0;
        } else if (currentDay == 3) {
          position = 1;
        } else if (currentDay == 4) {
          position = 2;
        } else if (currentDay == 5) {
          position = 3;
        }
        layoutManager.scrollToCenter(position);
      }
    }, 100);
  }

  public void setListener(SettingListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setContentView(ActivityLayoutIds.biz_quote_layout_daily_quote_setting_new);
    initViews();
  }

  /**
   * The fields are set before super.show() because the first show triggers onCreate, which reads
   * them.
   */
  public void showWithSettings(int currentDay, boolean firstShowChecked) {
    this.currentDay = currentDay;
    this.firstShowChecked = firstShowChecked;
    getWindow().setGravity(Gravity.BOTTOM);
    super.show();
    // Applied after show so the window fills the screen width and wraps its content height,
    // anchored to the bottom by the gravity set above.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
