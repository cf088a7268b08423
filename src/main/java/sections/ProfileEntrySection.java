package sections;

import android.content.Context;

import com.solvilix.biz.model.User;
import com.solvilix.core.settings.items.AccountSettingItemAction;

import app.env.UserStore;
import app.ui.settings.SettingsItemView;

/**
 * The signed-in user's row at the top of the settings page; it opens the account centre.
 */
public class ProfileEntrySection extends SettingsItemView {

  public ProfileEntrySection(Context context) {
    super(context);
    User user = UserStore.loadUser(context);
    bind(new Item("账号", user != null ? user.nickname : null));
    setClickListener(() -> new AccountSettingItemAction(context).invoke());
  }
}
