// Stand-in for QQ Connect's IUiListener (the QQ SDK is not available here): outcome of a login or
// share request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
