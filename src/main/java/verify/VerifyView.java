/*
 * Builds the one-key verify page's custom view, a full-size bind-phone layout. Its confirm button
 * reports to the listener, and its skip button cancels verification through ShanYanService. The
 * phone number is only held here for whoever reads it.
 */
package verify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.login.onekey.OneKeyLoginUiBuilder;
import clicks.SafeClickListener;

import com.solvilix.biz.shanyan.ShanYanService;
import com.solvilix.biz.shanyan.ShanyanLayouts;
import com.solvilix.biz.shanyan.ShanyanResourceIds;

/**
 * One-key verify page: checks that the phone number of this device is the given one.
 */
public final class VerifyView extends OneKeyLoginUiBuilder<VerifyListener> {

    /**
     * Null until setPhoneNumber runs.
     */
    private String phoneNumber;

    public VerifyView(Context context, @NonNull VerifyListener listener) {
        super(context, listener);
    }

    @Override
    protected View createCustomView(Context context) {
        View layout = LayoutInflater.from(context).inflate(ShanyanLayouts.layout_3rd_custom_bind_phone, null);
        // Inflating with a null parent drops the root's XML layout params, so full-size params are
        // set by hand.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.findViewById(ShanyanResourceIds.bay_login).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // VerifyView.this is needed because plain this here is the anonymous click
                // listener.
                listener.onOneKeyVerify(VerifyView.this);
            }
        });
        // Skip uses a plain click listener and never reaches the listener passed in; inside this
        // lambda, this is the view itself.
        layout.findViewById(ShanyanResourceIds.skip).setOnClickListener(v -> ShanYanService.cancelVerify(this));
        return layout;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
