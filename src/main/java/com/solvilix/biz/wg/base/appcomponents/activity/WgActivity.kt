/*
 * Base activity that ties a ScreenScaler to the lifecycle and can apply a night theme on resume.
 * The scaler is attached in onCreate, rescales the window on each configuration change, and is
 * detached in onDestroy. Subclasses that opt in get their content view covered or uncovered to
 * match NightModeUtils on each resume. setContentView also runs content setup and then the white
 * background.
 */
package com.solvilix.biz.wg.base.appcomponents.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.scale.ScreenScaler
import app.ui.ids.ColorResources
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.nightmode.renderer.NightThemeCover

open class WgActivity : BizActivity() {

    /**
     * Makes applyNightTheme run its cover or uncover only when the night mode setting differs
     * from the one it last applied, even across repeated resumes.
     */
    private var nightThemeApplied = false
    /**
     * The night mode value applyNightTheme last acted on; it is meaningful only once
     * nightThemeApplied is true.
     */
    private var appliedNightMode = false

    /**
     * Subclasses return true to have onResume cover or uncover the content for night mode.
     */
    open fun shouldApplyNightTheme(): Boolean {
        return false
    }

    private fun applyNightTheme() {
        val nightMode = NightModeUtils.isNightModeEnabled()
        // Example: the first resume with night on covers, later resumes with night still on return
        // here, and switching night off uncovers once.
        if (nightThemeApplied && appliedNightMode == nightMode) return
        nightThemeApplied = true
        appliedNightMode = nightMode
        if (nightMode) {
            // The first child of the decor view's root is the view that gets covered or uncovered.
            NightThemeCover.cover((window.decorView.rootView as ViewGroup).getChildAt(0))
        } else {
            NightThemeCover.uncover((window.decorView.rootView as ViewGroup).getChildAt(0))
        }
    }

    private var nightModeHelper = ScreenScaler()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        nightModeHelper.scaleCurrentWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nightModeHelper.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        nightModeHelper.detach()
    }

    override fun onResume() {
        super.onResume()
        if (shouldApplyNightTheme()) {
            applyNightTheme()
        }
    }

    public override fun applyWhiteBackground() {
        super.applyWhiteBackground()
        // Runs after the base call, so this white color resource is what the theme helper is left
        // with.
        themeHelper().setColorRes(ColorResources.biz_wg_color_ffffff)
    }

    override fun installLayoutFactory() {
        NightModeUtils.applyNightMode()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupContentView()
        // The order matters: content setup runs before the white background is applied.
        applyWhiteBackground()
    }
}
