/*
 * Inflates the one-tap verification layout and looks up each of its views by id once, in the
 * private constructor, so screens read them as fields. inflate creates the root with no parent and
 * does not attach it. The root is cast to LinearLayout, so the layout's root must be one. getRoot
 * returns that view for the screen to show.
 */
package com.solvilix.sdk.fly.verify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.sdk.fly.verify.R;

/** View binding of layout/activity_fly_verify (the one-tap verification screens). */
public final class ActivityFlyVerifyBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView skipButton;
    @NonNull public final ImageView logoImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView descriptionText;
    @NonNull public final TextView phoneNumberText;
    @NonNull public final TextView operatorSloganText;
    @NonNull public final Button primaryButton;
    @NonNull public final TextView switchMethodText;
    @NonNull public final CheckBox protocolCheckbox;
    @NonNull public final TextView protocolText;

    private ActivityFlyVerifyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The fields are final and set only here, so they stay bound to this one inflated tree.
        skipButton = rootView.findViewById(R.id.fly_verify_skip_button);
        logoImage = rootView.findViewById(R.id.fly_verify_logo_image);
        titleText = rootView.findViewById(R.id.fly_verify_title_text);
        descriptionText = rootView.findViewById(R.id.fly_verify_description_text);
        phoneNumberText = rootView.findViewById(R.id.fly_verify_phone_number_text);
        operatorSloganText = rootView.findViewById(R.id.fly_verify_operator_slogan_text);
        primaryButton = rootView.findViewById(R.id.fly_verify_primary_button);
        switchMethodText = rootView.findViewById(R.id.fly_verify_switch_method_text);
        protocolCheckbox = rootView.findViewById(R.id.fly_verify_protocol_checkbox);
        protocolText = rootView.findViewById(R.id.fly_verify_protocol_text);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have nothing to apply to until the
        // view is added to a parent.
        View root = inflater.inflate(R.layout.activity_fly_verify, null, false);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityFlyVerifyBinding((LinearLayout) root);
    }
}
