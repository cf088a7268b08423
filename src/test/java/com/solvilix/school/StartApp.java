/*
 * Walks the app from its launcher activity through each screen it goes on to open, printing every
 * screen's visible views to standard output. start resolves the launch intent and builds that
 * activity. It fills in sign-in screens, then repeatedly idles the main looper, agrees to any
 * dialog with an agree button, and takes the next started intent as the following screen. The walk
 * ends when no intent comes, when a screen fails to open or throws, or after ten screens. open
 * turns an intent into a built activity or null, and print recurses down the view tree.
 */
package com.solvilix.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.res3.ViewIds;
import app.ui.ids.ResourceIds;
import backend.UserEndpoints;
import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;

/**
 * The app's start (README): the backend stand-in, the manifest's Application, the launcher
 * activity, then each screen the app's own navigation opens, printing what every screen shows.
 * Run with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Backend.shared() is reached once before the walk, and its address is printed.
        System.out.println("backend: " + backend.Backend.shared().url());
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most ten screens are opened, which bounds a walk that loops between screens.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity = open(app, intent);
            if (activity == null) {
                return;
            }
            // Cleared so the wait loop can tell whether this screen has started another one.
            intent = null;
            try {
                signIn(activity);
                // Waits up to 100 rounds of 200 ms of looper time each, plus a 50 ms real sleep
                // when nothing started. It stops early once the screen starts an intent or
                // finishes.
                for (int wait = 0; wait < 100 && intent == null && !activity.isFinishing(); wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    // A dialog may come up in any round, so agree is tried every round. It does
                    // nothing when the latest dialog has no agree button.
                    agree(ShadowDialog.getLatestDialog());
                    intent = shadowOf(activity).getNextStartedActivity();
                    if (intent == null) {
                        sleep();
                    }
                }
            } catch (Throwable e) {
                // A throw while signing in or waiting ends the walk with its stack trace printed,
                // and the test itself still passes.
                System.out.println("stops: " + activity.getClass().getName() + " failed");
                e.printStackTrace(System.out);
                return;
            }
            // Printed after the wait, so the output includes data that loaded in the meantime.
            print(activity);
            if (intent == null) {
                System.out.println("stops at " + activity.getClass().getName()
                        + (activity.isFinishing() ? " (finished, no next screen)" : " (no next screen)"));
            }
        }
    }

    /** The sign-in screens: quick sign-in with a phone's SMS code (the backend's), as the user would. */
    private static void signIn(Activity activity) throws Exception {
        // Only these two sign-in activities are filled in, and every other screen is left as it
        // is.
        if (activity instanceof BayLoginMainActivity) {
            System.out.println("clicks #quick_login");
            activity.findViewById(ViewIds.quick_login).performClick();
        } else if (activity instanceof BayLoginActivity) {
            // Checks the agreement box, types the phone number and asks for a code, in the order a
            // user would.
            String phone = "13900000001";
            System.out.println("agrees #cb_protocol_1, types #et_phone_number " + phone + ", clicks #btn_send_sms_code");
            ((CheckBox) activity.findViewById(ViewIds.cb_protocol_1)).setChecked(true);
            ((EditText) activity.findViewById(ViewIds.et_phone_number)).setText(phone);
            activity.findViewById(ViewIds.btn_send_sms_code).performClick();
            UserEndpoints users = backend.Backend.shared().part(UserEndpoints.class);
            String code = null;
            // Polls the backend's record of the code it sent, up to 100 rounds, idling the looper
            // 50 ms each round so the request goes out. If no code arrives, setText receives null.
            for (int wait = 0; wait < 100 && code == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                code = users.smsCode(phone);
                sleep();
            }
            System.out.println("types #et_sms_code " + code + ", clicks #btn_sms_login");
            ((EditText) activity.findViewById(ViewIds.et_sms_code)).setText(code);
            activity.findViewById(ViewIds.btn_sms_login).performClick();
        }
    }

    /** A first run's privacy dialog: print it and agree, as the user would. */
    private static void agree(Dialog dialog) {
        // A null or no longer showing dialog is skipped, so getLatestDialog handing back an old,
        // dismissed dialog does nothing.
        View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(ResourceIds.btn_agree);
        if (agree != null) {
            System.out.println("-- dialog " + dialog.getClass().getName() + " shows:");
            print(dialog.getWindow().getDecorView(), "  ");
            System.out.println("clicks #btn_agree");
            agree.performClick();
        }
    }

    private static Activity open(Application app, Intent intent) {
        // An explicit intent names its class. An implicit one, such as the launcher's, is resolved
        // through the package manager from the manifest.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info == null ? null : info.activityInfo.name;
        }
        System.out.println("\n== screen " + name + "  (" + intent + ")");
        if (name == null) {
            System.out.println("stops: no activity in the manifest answers " + intent);
            return null;
        }
        try {
            // asSubclass throws if the named class is not an Activity, and the Throwable branch
            // reports that.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("stops: " + name + " is not in the build");
        } catch (Throwable e) {
            System.out.println("stops: " + name + " failed to open");
            e.printStackTrace(System.out);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("-- " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // isShown is false for a view that is hidden itself or under a hidden parent, so whole
        // hidden subtrees print nothing.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (Exception unnamed) {
                // an id set in code, with no resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof WebView) {
            line.append("url=").append(shadowOf((WebView) view).getLastLoadedUrl()).append(' ');
        }
        // A view with no named id, no text and no URL prints no line.
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented one step further only when their parent printed a line, so
                // bare layout wrappers do not deepen the output.
                print(group.getChildAt(i), indent + (line.length() > 0 ? "  " : ""));
            }
        }
    }

    /**
     * Real sleeps give background threads time to progress between looper idles. An interrupt is
     * re-raised on the thread rather than lost.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
