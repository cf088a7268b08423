// Stand-in for the JPush SDK's JPushMessage (push service not available here).
package cn.jpush.android.api;

/** Result of an alias/tag operation as delivered to JPushMessageReceiver. */
public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
