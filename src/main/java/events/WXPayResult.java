package events;

/**
 * WeChat Pay's answer as WXPayEntryActivity receives it (errCode 0 paid, -2 cancelled by the
 * user, anything else failed), posted on the bus to the payment screen.
 */
public class WXPayResult {

    private final int errorCode;
    private final String errorMessage;

    public WXPayResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancelled() {
        return errorCode == -2;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
