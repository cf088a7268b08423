/*
 * Gates the settings screen behind the parent check dialog. The fragment's shared callbacks are
 * set before the dialog is shown, so only a pass navigates and a close does nothing.
 */
package com.solvilix.school.parentverify.ui

/**
 * Intercepts settings entry clicks. Show dialog instead of navigating. On pass, call [navigateToSettings].
 */
class SettingsEntryInterceptor(
    private val showDialog: () -> Unit,
    private val navigateToSettings: () -> Unit,
) {
    fun onSettingsClicked() {
        ParentVerifyDialogFragment.onSuccess = { navigateToSettings() }
        ParentVerifyDialogFragment.onDismissed = {}
        showDialog()
    }
}
