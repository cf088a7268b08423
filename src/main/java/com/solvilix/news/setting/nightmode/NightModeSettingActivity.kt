/*
 * Settings screen where the user chooses normal, eye-care or night display, or lets the system
 * decide. On start it reads the saved follow-system, eye-care and night states, checks the
 * matching radio button, and hides the mode choices while following the system. Each mode's row
 * container and radio button share one handler, which sets all three buttons and writes both the
 * night and eye-care flags. Toggling the follow-system switch resets to normal mode and then saves
 * the new setting.
 */
package com.solvilix.news.setting.nightmode

import android.os.Bundle
import android.view.View

import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.biz.reading.databinding.ActivityNightModeBinding
import com.solvilix.news.common.NewsActivity

import eyecare.EyeCareHelper
import app.nightmode.NightModeHelper

class NightModeSettingActivity : NewsActivity() {
    /**
     * Inflated on first use; setContentView in onCreate touches it before initViews reads any
     * view.
     */
    private val binding by lazy { ActivityNightModeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        setTitle("夜间或护眼模式")
    }

    private fun initViews() {
        // 跟随系统
        val followSys = NightModeHelper.isFollowSystem()

        // 护眼模式
        val isEyeMode = EyeCareHelper.isEyeCareEnabled(this)

        // 夜间模式
        val isNightMode = NightModeUtils.isNightModeEnabled()

        val swFollowSys by lazy { binding.swFollowSys }
        val rgNightMode by lazy { binding.containerNotFollowSys }
        val rbNormal by lazy { binding.rbNormal }
        val rbEye by lazy { binding.rbEye }
        val rbNight by lazy { binding.rbNight }

        // Set before the listener is attached, so restoring the saved state does not reset the
        // mode to normal.
        swFollowSys.isChecked = followSys
        if (followSys) {
            rgNightMode.visibility = View.GONE
        }

        // Eye-care is tested first, so if both flags are set the eye-care button is the one
        // checked.
        if (isEyeMode) {
            rbEye.isChecked = true
        } else if (isNightMode) {
            rbNight.isChecked = true
        } else {
            rbNormal.isChecked = true
        }

        // Sets every button explicitly so that exactly one stays checked, whether the row or the
        // button was tapped.
        fun applyNightMode() {
            rbEye.isChecked = false
            rbNight.isChecked = true
            rbNormal.isChecked = false
            NightModeUtils.setNightMode(true)
            EyeCareHelper.disableEyeCare(this)
        }

        binding.containerNight.setOnClickListener { applyNightMode() }

        rbNight.setOnClickListener { applyNightMode() }

        fun applyEyeMode() {
            rbEye.isChecked = true
            rbNight.isChecked = false
            rbNormal.isChecked = false
            NightModeUtils.setNightMode(false)
            EyeCareHelper.enableEyeCare(this)
        }

        binding.containerEye.setOnClickListener { applyEyeMode() }

        rbEye.setOnClickListener { applyEyeMode() }

        fun applyNormalMode() {
            rbEye.isChecked = false
            rbNight.isChecked = false
            rbNormal.isChecked = true
            NightModeUtils.setNightMode(false)
            EyeCareHelper.disableEyeCare(this)
        }

        binding.containerNormal.setOnClickListener { applyNormalMode() }

        rbNormal.setOnClickListener { applyNormalMode() }

        // Runs on changes in both directions, so turning following off also resets the mode to
        // normal.
        swFollowSys.setOnCheckedChangeListener { _, isChecked ->
            applyNormalMode()
            rgNightMode.visibility = if (isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
            NightModeHelper.setFollowSystem(isChecked)
        }
    }
}
