/*
 * Returns an AlertDialog.Builder that uses the night dialog style when NightModeUtils reports
 * night mode, and the day dialog style otherwise.
 */
package app.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.res3.StyleIds;

import com.solvilix.biz.common.utils.NightModeUtils;

public class DialogFactory {

    public static AlertDialog.Builder create(Context context) {
        int theme = NightModeUtils.isNightModeEnabled() ?
                StyleIds.SolvilixBase_Dialog_Night :
                StyleIds.SolvilixBase_Dialog_Day;
        return new AlertDialog.Builder(context, theme);
    }
}
