package app.process;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.solvilix.kit.BayUtilMisc;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ProcessUtils {

    /**
     * True only in the process whose name is the package name plus ":restart".
     */
    public static boolean isRestartProcess(Context context) {
        String processName = BayUtilMisc.getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName() + ":restart");
    }
}
