/*
 * Configures the one-key login screen with privacy wording and login button text for both portrait
 * and landscape. It also adds an inflated custom layout whose button reports clicks to the
 * listener. The custom button's label is read from buttonText at the moment the custom view is
 * created.
 */
package loginui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.onekey.OneKeyLoginUiBuilder;
import clicks.SafeClickListener;

import com.solvilix.biz.shanyan.R;

public final class PhoneNumberView extends OneKeyLoginUiBuilder<PhoneNumberListener> {

    /**
     * Default label. setButtonText must run before createCustomView for a new label to show.
     */
    private CharSequence buttonText = "更换手机号";

    public PhoneNumberView(Context context, @NonNull PhoneNumberListener listener) {
        super(context, listener);

        portraitConfig.setPrivacyText("登录注册代表同意", "和", "、", "、", "并使用本机号码登录注册");

        landscapeConfig.setPrivacyText("登录注册代表同意", "和", "、", "、", "并使用本机号码登录注册");

        portraitConfig.setLoginButtonText("同意协议并一键登录");
        landscapeConfig.setLoginButtonText("同意协议并一键登录");
    }

    @Override
    protected View createCustomView(Context context) {
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_3rd_custom_login, null);
        // The view was inflated without a parent and so has no layout params; these make it fill
        // the parent RelativeLayout.
        customView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        TextView login = (TextView) customView.findViewById(R.id.bay_login);
        login.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                listener.onLoginClick(PhoneNumberView.this);
            }
        });
        login.setText(buttonText);
        return customView;
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

}
