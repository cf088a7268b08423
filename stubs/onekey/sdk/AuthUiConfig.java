// Stand-in for the vendor's one-key sign-in SDK auth page UI config (see OneKeyLoginManager). It
// only holds the values set through its builder; the page it describes never opens.
package onekey.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class AuthUiConfig {

    private final Map<String, Object> values;

    AuthUiConfig(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setFirstAgreement(String name, String url) { return put("firstAgreement", new String[]{name, url}); }
        public Builder setSecondAgreement(String name, String url) { return put("secondAgreement", new String[]{name, url}); }
        public Builder setBackground(Drawable d) { return put("background", d); }
        public Builder setNavBarHidden(boolean hidden) { return put("navBarHidden", hidden); }
        public Builder setLogo(Drawable d) { return put("logo", d); }
        public Builder setLogoWidth(int w) { return put("logoWidth", w); }
        public Builder setLogoHeight(int h) { return put("logoHeight", h); }
        public Builder setLogoOffsetY(int y) { return put("logoOffsetY", y); }
        public Builder setNumberOffsetY(int y) { return put("numberOffsetY", y); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int size) { return put("numberSize", size); }
        public Builder setSloganTextSize(int size) { return put("sloganTextSize", size); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setSloganOffsetY(int y) { return put("sloganOffsetY", y); }
        public Builder setLoginButtonText(String text) { return put("loginButtonText", text); }
        public Builder setLoginButtonTextColor(int color) { return put("loginButtonTextColor", color); }
        public Builder setLoginButtonBackground(Drawable d) { return put("loginButtonBackground", d); }
        public Builder setLoginButtonWidth(int w) { return put("loginButtonWidth", w); }
        public Builder setLoginButtonHeight(int h) { return put("loginButtonHeight", h); }
        public Builder setLoginButtonTextSize(int size) { return put("loginButtonTextSize", size); }
        public Builder setLoginButtonOffsetY(int y) { return put("loginButtonOffsetY", y); }
        public Builder setCheckedIcon(Drawable d) { return put("checkedIcon", d); }
        public Builder setUncheckedIcon(Drawable d) { return put("uncheckedIcon", d); }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return put("checkBoxMargin", new int[]{left, top, right, bottom}); }
        public Builder setCheckBoxOffset(int x, int y) { return put("checkBoxOffset", new int[]{x, y}); }
        public Builder setCheckBoxSize(int w, int h) { return put("checkBoxSize", new int[]{w, h}); }
        public Builder setPrivacyColors(int textColor, int agreementColor) { return put("privacyColors", new int[]{textColor, agreementColor}); }
        public Builder setPrivacyChecked(boolean checked) { return put("privacyChecked", checked); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }
        public Builder setPrivacyOffsetY(int y) { return put("privacyOffsetY", y); }
        public Builder setPrivacyNavColor(int color) { return put("privacyNavColor", color); }
        public Builder setPrivacyNavTextSize(int size) { return put("privacyNavTextSize", size); }
        public Builder setPrivacyStatusBarColor(int color) { return put("privacyStatusBarColor", color); }
        public Builder setPrivacyText(String before, String and, String sep1, String sep2, String after) { return put("privacyText", new String[]{before, and, sep1, sep2, after}); }
        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, View.OnClickListener listener) { return put("customView", view); }

        public AuthUiConfig build() {
            return new AuthUiConfig(values);
        }
    }
}
