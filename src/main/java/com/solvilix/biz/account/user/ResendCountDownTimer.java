/*
 * Drives a resend button during a countdown. Each tick disables and greys the button and shows the
 * seconds left. Finishing or calling restart re-enables it, with the normal color and the "重新获取"
 * text.
 */
package com.solvilix.biz.account.user;

import android.content.Context;
import android.widget.Button;

import app.account.CountdownTimer;
import app.res3.Colors;

public class ResendCountDownTimer extends CountdownTimer {

  private Button button;
  private Context context;

  public ResendCountDownTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
    super(millisInFuture, countDownInterval);
    this.button = button;
    this.context = context;
  }

  private void resetButton() {
    button.setText("重新获取");
    setButtonState(true);
  }

  private void setButtonState(boolean isValid) {
    if (isValid) {
      button.setEnabled(true);
      button.setTextColor(context.getResources().getColor(Colors.color_base_button_normal));
    } else {
      button.setEnabled(false);
      button.setTextColor(context.getResources().getColor(Colors.color_bbb_gray));
    }
  }

  @Override
  public void onFinish() {
    resetButton();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    setButtonState(false);
    // Integer division truncates, so 59,500 ms left shows "59s后 重新获取".
    button.setText(String.format("%ss后 重新获取", millisUntilFinished / 1000));
  }

  /**
   * Cancels any running count before resetting, so no later tick disables the button again.
   */
  public void restart() {
    cancel();
    resetButton();
  }
}
