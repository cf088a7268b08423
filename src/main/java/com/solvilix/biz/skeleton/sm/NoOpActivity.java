/*
 * Activity that finishes itself as soon as it is created, so it shows nothing.
 */
package com.solvilix.biz.skeleton.sm;

import android.app.Activity;
import android.os.Bundle;

class NoOpActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
