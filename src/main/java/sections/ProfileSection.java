/*
 * Shows a sign-out row only while UserStore holds a user. A tap opens a confirm dialog, and
 * confirming sends a request through UserApi on an io thread; then, on the main thread, it clears
 * the account data and finishes the activity.
 */
package sections;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.account.AccountLogoutHelper;
import app.env.UserStore;
import app.ui.settings.SettingsItemView;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import userapi.UserApi;

/**
 * The sign-out row, shown while a user is signed in: after confirmation it signs out on the server,
 * clears the account data and closes the page.
 */
public class ProfileSection extends SettingsItemView {

  private Subscription subscription;

  public ProfileSection(final Activity activity) {
    super(activity);
    bind(new Item("退出登录"));
    // Visibility is decided once here, so a sign-in or sign-out after construction does not change
    // it.
    getView().setVisibility(UserStore.hasUser(activity) ? View.VISIBLE : View.GONE);
    setClickListener(() -> new AlertDialog.Builder(activity)
        .setMessage("\n 确定要退出吗?\n")
        .setPositiveButton("退出", (dialog, which) -> logout(activity))
        .setNegativeButton("取消", null)
        .show());
  }

  private void logout(final Activity activity) {
    subscription = UserApi.getInstance(activity).fetchDefaultJson()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(json -> signedOut(activity), error -> signedOut(activity));
  }

  private void signedOut(Activity activity) {
    AccountLogoutHelper.clearAccountData(activity);
    activity.finish();
  }

  public Subscription getSubscription() {
    return subscription;
  }
}
