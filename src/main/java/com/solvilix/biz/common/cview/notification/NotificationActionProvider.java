/*
 * Supplies the action view for a menu item: a NotificationIconView whose width and height both
 * equal the default AppCompat action bar height, so it fills a square slot in the bar.
 */
package com.solvilix.biz.common.cview.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.view.ActionProvider;

import androidx.appcompat.R;

@Keep
public class NotificationActionProvider extends ActionProvider {

    /**
     * Creates a new instance.
     *
     * @param context Context for accessing resources.
     */
    public NotificationActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        int actionBarSize = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(actionBarSize, actionBarSize);
        NotificationIconView iconView = new NotificationIconView(getContext());
        iconView.setLayoutParams(params);
        return iconView;
    }
}
