/*
 * Binds the header layout, rooted at a LinearLayout, to eleven required child views held in public
 * final fields: one count TextView, three CardViews and seven more TextViews. inflate inflates the
 * layout and routes its root through bind. bind looks up each child by ID in a fixed order, stops
 * at the first one that is absent and reports it by resource name in a NullPointerException. The
 * constructor runs only after all eleven lookups succeed, so a constructed binding never holds a
 * null view. The fields point at the live views, so changes made through them act on the displayed
 * layout.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutCoinsHomeHeaderBinding#inflate(LayoutInflater)} or {@link BizLayoutCoinsHomeHeaderBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutCoinsHomeHeaderBinding#getRoot()} to get the root view (LinearLayout).
 */
public final class BizLayoutCoinsHomeHeaderBinding {
    /**
     * The root handed to bind, kept as a LinearLayout and returned by getRoot. It is not one of
     * the eleven looked-up children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView coinsHomeCount;

    /**
     * Declared as CardView, so the cast in bind throws ClassCastException if the layout puts
     * another view type under this ID.
     */
    @NonNull
    public final CardView layoutCoinsHomeChargeCheckin;

    @NonNull
    public final CardView layoutCoinsHomeChargePlan;

    @NonNull
    public final CardView layoutCoinsHomeChargeWechat;

    @NonNull
    public final TextView tvCoinsHomeCharge;

    @NonNull
    public final TextView tvCoinsHomeChargeCheckin;

    @NonNull
    public final TextView tvCoinsHomeChargeCheckinDesc;

    @NonNull
    public final TextView tvCoinsHomeChargePlan;

    @NonNull
    public final TextView tvCoinsHomeChargePlanDesc;

    @NonNull
    public final TextView tvCoinsHomeChargeWechat;

    @NonNull
    public final TextView tvCoinsHomeChargeWechatDesc;

    /**
     * Private, so instances come only from bind, which supplies every argument after checking it
     * for null.
     */
    private BizLayoutCoinsHomeHeaderBinding(@NonNull LinearLayout rootView,
@NonNull TextView coinsHomeCount, @NonNull CardView layoutCoinsHomeChargeCheckin,
@NonNull CardView layoutCoinsHomeChargePlan, @NonNull CardView layoutCoinsHomeChargeWechat,
@NonNull TextView tvCoinsHomeCharge, @NonNull TextView tvCoinsHomeChargeCheckin,
@NonNull TextView tvCoinsHomeChargeCheckinDesc, @NonNull TextView tvCoinsHomeChargePlan,
@NonNull TextView tvCoinsHomeChargePlanDesc, @NonNull TextView tvCoinsHomeChargeWechat,
@NonNull TextView tvCoinsHomeChargeWechatDesc) {
        this.rootView = rootView;
        this.coinsHomeCount = coinsHomeCount;
        this.layoutCoinsHomeChargeCheckin = layoutCoinsHomeChargeCheckin;
        this.layoutCoinsHomeChargePlan = layoutCoinsHomeChargePlan;
        this.layoutCoinsHomeChargeWechat = layoutCoinsHomeChargeWechat;
        this.tvCoinsHomeCharge = tvCoinsHomeCharge;
        this.tvCoinsHomeChargeCheckin = tvCoinsHomeChargeCheckin;
        this.tvCoinsHomeChargeCheckinDesc = tvCoinsHomeChargeCheckinDesc;
        this.tvCoinsHomeChargePlan = tvCoinsHomeChargePlan;
        this.tvCoinsHomeChargePlanDesc = tvCoinsHomeChargePlanDesc;
        this.tvCoinsHomeChargeWechat = tvCoinsHomeChargeWechat;
        this.tvCoinsHomeChargeWechatDesc = tvCoinsHomeChargeWechatDesc;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Works on any view that already holds this layout's children, such as a root inflated by
     * another component. The children are searched below rootView; rootView itself is not matched
     * against the IDs.
     */
    @NonNull
    public static BizLayoutCoinsHomeHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before searching. When the block is left by break, id
        // therefore names exactly the view that was not found.
        missingId: {
            id = ViewIds.coins_home_count;
            TextView coinsHomeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (coinsHomeCount == null) {
                break missingId;
            }

            id = ViewIds.layout_coins_home_charge_checkin;
            CardView layoutCoinsHomeChargeCheckin = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (layoutCoinsHomeChargeCheckin == null) {
                break missingId;
            }

            id = ViewIds.layout_coins_home_charge_plan;
            CardView layoutCoinsHomeChargePlan = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (layoutCoinsHomeChargePlan == null) {
                break missingId;
            }

            id = ViewIds.layout_coins_home_charge_wechat;
            CardView layoutCoinsHomeChargeWechat = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (layoutCoinsHomeChargeWechat == null) {
                break missingId;
            }

            // Worked case: if this lookup returns null, the four earlier views were found and the
            // six later ones are never searched. The message then reads "Missing required view
            // with ID: <package>:id/tv_coins_home_charge".
            id = ViewIds.tv_coins_home_charge;
            TextView tvCoinsHomeCharge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeCharge == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_checkin;
            TextView tvCoinsHomeChargeCheckin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargeCheckin == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_checkin_desc;
            TextView tvCoinsHomeChargeCheckinDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargeCheckinDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_plan;
            TextView tvCoinsHomeChargePlan = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargePlan == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_plan_desc;
            TextView tvCoinsHomeChargePlanDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargePlanDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_wechat;
            TextView tvCoinsHomeChargeWechat = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargeWechat == null) {
                break missingId;
            }

            id = ViewIds.tv_coins_home_charge_wechat_desc;
            TextView tvCoinsHomeChargeWechatDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsHomeChargeWechatDesc == null) {
                break missingId;
            }

            // Reached only when all eleven lookups were non-null. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new BizLayoutCoinsHomeHeaderBinding((LinearLayout) rootView, coinsHomeCount,
                    layoutCoinsHomeChargeCheckin, layoutCoinsHomeChargePlan,
                    layoutCoinsHomeChargeWechat, tvCoinsHomeCharge, tvCoinsHomeChargeCheckin,
                    tvCoinsHomeChargeCheckinDesc, tvCoinsHomeChargePlan, tvCoinsHomeChargePlanDesc,
                    tvCoinsHomeChargeWechat, tvCoinsHomeChargeWechatDesc);
        }
        // getResourceName turns the numeric id into a package:type/name string, so the crash
        // message identifies the failing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BizLayoutCoinsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, if given, is passed to the inflater only so that the root's layout parameters are
     * built for it; attaching is done afterwards by addView. attachToParent true therefore
     * requires a non-null parent.
     */
    @NonNull
    public static BizLayoutCoinsHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.biz_layout_coins_home_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
