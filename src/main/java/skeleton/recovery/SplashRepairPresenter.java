/*
 * Drives the safe mode splash screen: on creation it checks the required modules, then starts the
 * repair search and the crash report in the background at once. Tapping the fix button shows a
 * progress dialog, submits the crash again (ignored while a send runs or after one succeeded),
 * registers this presenter as the repair listener and retries the repair, whose success, failure
 * and progress callbacks update or close the dialog.
 */
package skeleton.recovery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

import app.ids3.LayoutIds;
import app.ids3.ViewIds;
import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.splash.SplashActivity;
import splash.SplashDelegate;

/**
 * 安全模式启动界面 Presenter
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SplashRepairPresenter extends SplashDelegate implements HotFixRepairer.RepairListener {

    public SplashRepairPresenter(SplashActivity activity) {
        super(activity);
    }

    private final IssueReporter issueReporter = new IssueReporter();
    private final HotFixRepairer hotFixRepairer = new HotFixRepairer();
    /**
     * Created on the first tap and reused; it cannot be cancelled by back or outside touches, so
     * it stays up until a repair callback or onResume dismisses it.
     */
    private ProgressDialog progressDialog;

    private void verifyModules() {
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        if (!loader.isReady()) {
            return;
        }
        issueReporter.checkSentryModule();
        hotFixRepairer.checkRalreVioModule();
    }

    @Override public void onSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void onFailure() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(activity, "修复失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        activity.setContentView(LayoutIds.activity_splash_sm);
        verifyModules();
        hotFixRepairer.startRepair(activity);
        issueReporter.start(activity);

        activity.findViewById(ViewIds.fix).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage("正在修复，请勿关闭APP");
                progressDialog.show();
                issueReporter.submitCrash(activity);
                // The listener is set only here, so a failure of the search started in onCreate
                // shows no toast until the button has been tapped.
                hotFixRepairer.setListener(SplashRepairPresenter.this);
                hotFixRepairer.retry(activity);
            }
        });
    }

    @Override public void onResume() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void onProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setMessage("正在修复，请勿关闭APP，" + progress + "%");
        }
    }
}
