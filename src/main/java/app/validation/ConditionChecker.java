/*
 * Contract for checking a condition against an app name, either alone or together with a non-null
 * Context.
 */
package app.validation;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ConditionChecker {

    Boolean validate(String appName);

    Boolean validateWithContext(@NonNull Context context, @NonNull String appName);
}
