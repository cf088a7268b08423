/*
 * Turns update details from the updater API into the text and flags the update dialog shows: a
 * title, a size line, the release note, whether it can be dismissed and whether to hide the
 * network hint.
 */
package app.update4;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import app.res2.AppInfoProvider;
import app.update2.UpdateDialog;

import java.util.Locale;

public class UpdateInfoBuilder {
	public static UpdateDialog.UpdateInfo buildUpdateInfo(AppUpdateApi.AppUpdateInfo updateInfo, boolean forceUpdate,boolean newUpdateTemplate) {
		UpdateDialog.UpdateInfo info = new UpdateDialog.UpdateInfo();
		info.title = AppInfoProvider.getInstance().getCurrentBanner() + updateInfo.versionName;
		// With the new template and automatic Wi-Fi download, a fixed auto-download notice
		// replaces the size line.
		if(newUpdateTemplate && updateInfo.downloadMethod.equals("wifi_auto")){
			info.packageSize = "已在 wifi 环境下自动下载，不消耗流量";
		} else {
			String packageSize = formatSize(updateInfo.packageSize);
			packageSize = "— 更新包大小：xxx —".replace("xxx", packageSize);
			info.packageSize = packageSize;
		}
		info.releaseNote = updateInfo.releaseNote;
		info.ignorable = !forceUpdate;
		info.hideNetworkHint = newUpdateTemplate;
		return info;
	}

	/**
	 * Treats the string as a byte count, so 5242880 becomes 5.00 MB; any parse failure returns the
	 * input unchanged, and the decimal separator follows the default locale.
	 */
	private static String formatSize(String bytes) {
		try {
			float l = Long.parseLong(bytes);
			float mb = l / 1024 / 1024;
			return String.format(Locale.getDefault(), "%.2f MB", mb);
		} catch (Throwable e) {
			return bytes;
		}
	}
}
