/*
 * Lets a SplashActivity hand its lifecycle, key, back, result and permission events to a delegate
 * object. Subclasses must implement onCreate and onResume. The other handlers default to doing
 * nothing, and the boolean ones return false.
 */
package splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.biz.skeleton.splash.SplashActivity;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class SplashDelegate {

    protected final SplashActivity activity;

    public SplashDelegate(SplashActivity activity) {
        this.activity = activity;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return false;
    }

    public void onDestroy() {

    }
}
