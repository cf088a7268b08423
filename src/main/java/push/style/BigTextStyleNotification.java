/*
 * Notification style that shows a push message's full title and content in expanded big-text form,
 * supplied as the applyTextStyle step of StyleBuilder.
 */
package push.style;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigTextStyleNotification extends StyleBuilder {

    public BigTextStyleNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void applyTextStyle(Notification.Builder builderCompat,
                                    MessageV3 message) {
        // The style is applied only when MinSdkChecker allows Notification building; otherwise the
        // builder keeps whatever style it already had.
        if(MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(message.getTitle());
            bigTextStyle.bigText(message.getContent());
            builderCompat.setStyle(bigTextStyle);
        }
    }
}
