package sections;

import android.content.Context;
import android.content.Intent;

import com.solvilix.school.settings.OtherSettingActivity;

import app.ui.settings.SettingsItemView;

/**
 * The general-settings row: opens the other settings (time zone, cache, screenshot feedback,
 * player and web-page compatibility).
 */
public class StudySection extends SettingsItemView {

  public StudySection(final Context context) {
    super(context);
    bind(new Item("其他设置"));
    setClickListener(() -> context.startActivity(new Intent(context, OtherSettingActivity.class)));
  }
}
