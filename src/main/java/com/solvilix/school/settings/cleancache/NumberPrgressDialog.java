/*
 * An AlertDialog whose content is an inflated layout holding a NumberProgressBar, which is driven
 * through setProgress.
 */
package com.solvilix.school.settings.cleancache;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.school.R;

public class NumberPrgressDialog extends AlertDialog {

  private NumberProgressBar mNumberProgressBar;

  public NumberPrgressDialog(Context context) {
    super(context);
  }

  /**
   * The view and the cancelable flag are set before super.onCreate, where AlertDialog installs its
   * content. Back and outside touches cannot close the dialog.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    final View root =
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_process_bar, null);

    mNumberProgressBar = (NumberProgressBar) root.findViewById(R.id.progress_bar);

    setView(root);
    setCancelable(false);

    super.onCreate(savedInstanceState);
  }

  /**
   * Works only after onCreate has run, that is, after show. Before then the bar field is null.
   */
  public void setProgress(int progress){
    mNumberProgressBar.setProgress(progress);
  }
}
