/*
 * Declares a message screen view that shows a message and three labels and exposes its header and
 * body views.
 */
package message.ui;

import android.view.View;

import presenter.CheckinShareView;
import mvp.QuoteView;

public interface MessageView extends QuoteView<CheckinShareView> {
  void setMessage(String message);
  void setLabels(String label1, String label2, String label3);
  View getHeaderView();
  View getBodyView();
}
