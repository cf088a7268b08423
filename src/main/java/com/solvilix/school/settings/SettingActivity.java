/*
 * Builds the settings screen as an ordered list of ViewProvider sections, each supplying its own
 * view, then adds those views in list order to the container from the layout. The about-us item
 * and the profile section get the same top margin through LinearLayout params. onDestroy
 * unsubscribes the profile section's subscription and clears the list.
 */
package com.solvilix.school.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.model.User;
import com.solvilix.school.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.settings.about.AboutUsItem;
import banner.BannerSection;
import rx.Subscription;
import sections.AboutSection;
import sections.ProfileEntrySection;
import sections.ProfileSection;
import sections.ReminderSection;
import sections.StudySection;
import app.env.UserStore;
import app.ui.settings.SettingsItemView;
import ui.view.ViewProvider;

public class SettingActivity extends BizActivity {

  /**
   * Holds the sections in the order their views are added to the container at the end of onCreate.
   */
  private List<ViewProvider> sections;

  /**
   * Kept in its own field because onDestroy needs its subscription.
   */
  private ProfileSection profileSection;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);

    ViewGroup containerView = (ViewGroup) findViewById(R.id.id_layout_settings_container);
    // One pixel margin taken from margin8 and reused for both the about-us item and the profile
    // section.
    int commonSectionsTopMargin =
        getResources().getDimensionPixelSize(R.dimen.margin8);

    sections = new ArrayList<>();
    sections.add(new ProfileEntrySection(this));
    sections.add(new BannerSection(this));
    sections.add(new StudySection(this));
    sections.add(new ReminderSection(this));
    SettingsItemView aboutUsItem = new AboutUsItem(this);
    // LinearLayout params set before addView carry the topMargin, with full width and content
    // height.
    LinearLayout.LayoutParams aboutUsParams =
      new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    aboutUsParams.topMargin = commonSectionsTopMargin;
    aboutUsItem.getView().setLayoutParams(aboutUsParams);
    sections.add(aboutUsItem);
    UserStore.loadUser(this);
    sections.add(new AboutSection(this));
    profileSection = new ProfileSection(this);
    LinearLayout.LayoutParams profileContainerParams =
      new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    profileContainerParams.topMargin = commonSectionsTopMargin;
    profileSection.getView().setLayoutParams(profileContainerParams);
    sections.add(profileSection);

    // user may be null; the null check short-circuits before isStaff is read.
    User user = UserStore.loadUser(this);
    if (user != null && user.isStaff) {
      if (!TextUtils.isEmpty("")) {
        SettingsItemView debugBuildItem = new SettingsItemView(this);
        String building = String.format("\u6784\u5efa\u65f6\u95f4 %s",
          new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date("")));
        debugBuildItem.bind(new SettingsItemView.Item(building));
        sections.add(debugBuildItem);
      }
    }
    // Null entries are skipped, so a null section leaves no gap and throws no error.
    for (ViewProvider vp : sections) {
      if (vp != null) {
        containerView.addView(vp.getView());
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // profileSection is always set in onCreate. Its subscription may be null or already finished,
    // so both are checked before unsubscribing.
    Subscription s = profileSection.getSubscription();
    if (s != null && !s.isUnsubscribed()) {
      s.unsubscribe();
    }
    // Drops the references to the sections and their views once the activity is being destroyed.
    sections.clear();
  }
}
