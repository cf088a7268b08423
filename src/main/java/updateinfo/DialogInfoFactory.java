package updateinfo;

import app.update2.UpdateDialog;

import com.solvilix.lib.appupdater.api.AppUpdateApi.AppUpdateInfo;

/**
 * What the update dialog shows for an update: a downloaded package needs no network hint, and a
 * version can be ignored only from an automatic check.
 */
public final class DialogInfoFactory {
    private DialogInfoFactory() {
    }

    public static UpdateDialog.UpdateInfo create(AppUpdateInfo info, boolean manual, boolean downloaded) {
        UpdateDialog.UpdateInfo dialogInfo = new UpdateDialog.UpdateInfo();
        dialogInfo.title = "发现新版本 " + info.versionName;
        dialogInfo.packageSize = info.packageSize;
        dialogInfo.releaseNote = info.releaseNote;
        dialogInfo.ignorable = !manual;
        dialogInfo.hideNetworkHint = downloaded;
        return dialogInfo;
    }
}
