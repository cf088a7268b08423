/*
 * Adds image layouts to a push notification built by AbstractNotification. The banner image
 * becomes the collapsed contentView, and only for the expandable-picture inner style is a second
 * image loaded into bigContentView, where an ad install button may also be wired to the given
 * PendingIntent. Each layer is skipped when its bitmap fails to load or shouldSkipImage returns
 * true.
 */
package push.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import layout.NotificationResources;
import notification.AbstractNotification;

public class ImageStyleNotification extends AbstractNotification {

    public ImageStyleNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void addImageViews(Notification notification, MessageV3 message, PendingIntent pendingIntent) {
        if(MinSdkChecker.isSupportNotificationBuild()) {
            // The bitmap is loaded before shouldSkipImage is checked; a null bitmap leaves the
            // notification's existing views untouched.
            Bitmap bannerBitmap = loadBitmap(message.getNotificationStyle().getBannerImageUrl());
            if (!shouldSkipImage() && null != bannerBitmap) {
                RemoteViews rv = new RemoteViews(context.getPackageName(), NotificationResources.getImageLayoutId(context));
                rv.setImageViewBitmap(NotificationResources.getBannerImageId(context), bannerBitmap);
                // Both image views live in the same layout, so each RemoteViews shows one and
                // hides the other.
                rv.setViewVisibility(NotificationResources.getExpandableImageId(context), View.GONE);
                rv.setViewVisibility(NotificationResources.getBannerImageId(context), View.VISIBLE);
                notification.contentView = rv;
                // Without a usable banner the expanded image is never tried, even for the
                // expandable style.
                if (message.getNotificationStyle().getInnerStyle() == InnerStyleLayout.EXPANDABLE_PIC.getCode()) {
                    Bitmap expandableBitmap = loadBitmap(message.getNotificationStyle().getExpandableImageUrl());
                    if (!shouldSkipImage() && null != expandableBitmap) {
                        RemoteViews mv = new RemoteViews(context.getPackageName(), NotificationResources.getImageLayoutId(context));
                        mv.setImageViewBitmap(NotificationResources.getExpandableImageId(context), expandableBitmap);
                        mv.setViewVisibility(NotificationResources.getExpandableImageId(context), View.VISIBLE);
                        mv.setViewVisibility(NotificationResources.getBannerImageId(context), View.GONE);
                        notification.bigContentView = mv;
                        // The install button appears only when the ad install package is
                        // non-empty; tapping it fires the same pendingIntent the caller passed in.
                        if(message.getAdvertisementOption() != null
                                && !TextUtils.isEmpty(message.getAdvertisementOption().getAdInstallPackage())) {
                            mv.setViewVisibility(NotificationResources.getAdInstallButtonId(context), View.VISIBLE);
                            mv.setOnClickPendingIntent(NotificationResources.getAdInstallButtonId(context), pendingIntent);
                        }
                    }
                }
            }
        }
    }
}
