/*
 * Builds a settings row with a fixed title; tapping it starts AboutSolvilixActivity from the
 * context that was passed to the constructor.
 */
package app.settings.about;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ui.settings.SettingsItemView;

import com.solvilix.biz.app.sdk.about.AboutSolvilixActivity;

public class AboutAppItem extends SettingsItemView {

  public AboutAppItem(@NonNull Context context) {
    super(context);

    setItem(new Item("关于禾木"));
    setClickListener(
        new ClickListener() {
          @Override
          public void onClick() {
            // The listener captures the constructor's context; the intent carries no extras or
            // flags.
            Intent intent = new Intent(context, AboutSolvilixActivity.class);
            context.startActivity(intent);
          }
        });
  }
}
