/*
 * Single-method hook that receives a MessageV3 push message to handle.
 */
package push.style;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public interface MessageCallback {

    void handle(MessageV3 message);

}
