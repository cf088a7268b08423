/*
 * Builds a settings row with a fixed title that, when tapped, starts AboutUsActivity from the
 * context passed to the constructor.
 */
package app.settings.about;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ui.settings.SettingsItemView;

import com.solvilix.biz.app.sdk.about.AboutUsActivity;

public class AboutUsItem extends SettingsItemView {

  public AboutUsItem(@NonNull Context context) {
    super(context);

    bind(new Item("关于我们"));
    setClickListener(
        new ClickListener() {
          @Override
          public void onClick() {
            // The intent carries no extras or flags and is started from the captured context.
            Intent intent = new Intent(context, AboutUsActivity.class);
            context.startActivity(intent);
          }
        });
  }
}
