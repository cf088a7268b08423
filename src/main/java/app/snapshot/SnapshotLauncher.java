/*
 * Starts the web view snapshot activity for a URL with viewport size, skip time and timeout,
 * through the held fragment when there is one and otherwise through the activity, and turns the
 * matching activity result into a Listener call. setListener has to be called before launch or
 * onActivityResult, since both call the listener directly.
 */
package app.snapshot;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import java.io.File;

public class SnapshotLauncher {

  public interface Listener {

    void onSnapshotSaved(File f);

    void onSnapshotCancelled();

    void onSnapshotFailed();
  }

  private Activity activity;
  private Fragment fragment;
  private int requestCode;
  private Listener listener;

  public SnapshotLauncher(Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  public void launch(String url, int viewportWidth, int viewportHeight, int skipTimeMills,
      int timeoutMills) {
    listener.onSnapshotCancelled();
    if (fragment != null) {
      Intent intent = WebViewSnapshotActivity.newIntentWithTimeout(fragment.getContext(), url,
          viewportWidth, viewportHeight, skipTimeMills, timeoutMills);
      fragment.startActivityForResult(intent, requestCode);
    } else {
      Intent intent = WebViewSnapshotActivity.newIntentWithTimeout(activity, url, viewportWidth,
          viewportHeight, skipTimeMills, timeoutMills);
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for other request codes are ignored, so the host can forward all of its results
    // here.
    if (requestCode == this.requestCode) {
     // Only code 200 counts as success and must carry the file path extra in data; any other code
     // reports failure.
     if (resultCode == 200) {
       String s = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
       listener.onSnapshotSaved(new File(s));
     } else {
       listener.onSnapshotFailed();
     }
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }
}
