/*
 * Runs an eye-protection settings screen with an on/off switch and a duration row, backed by an
 * EyeViewModel. onCreate binds the views, builds the view model, then collects its state and
 * writes each emission into the switch and duration text. User actions go the other way: switch
 * changes and picker choices call into the view model. Every resume refreshes it.
 */
package com.solvilix.school.parentverify.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.UserHelper
import com.solvilix.school.R
import com.solvilix.school.parentverify.domain.AppUsageTimerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usagelimit.UsageLimitPrefs

class EyeProtectionActivity : BizActivity() {

  private lateinit var viewModel: EyeViewModel
  private lateinit var switchEnable: SwitchCompat
  private lateinit var tvDurationValue: TextView

  // Set while the switch is updated from state, so the change listener doesn't toggle it back.
  private var updatingSwitch = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_eye_protection)

    setupToolbar()
    bindViews()
    // This must run before observeState, which reads viewModel. The switch listener reads it only
    // later, on a user change, so bindViews can safely come first.
    setupViewModel()
    observeState()
  }

  private fun setupToolbar() {
    val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
    setSupportActionBar(toolbar)
    supportActionBar?.title = "护眼设置"
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun bindViews() {
    switchEnable = requireViewById(R.id.switch_enable)
    tvDurationValue = requireViewById(R.id.tv_duration_value)

    // The new checked value is ignored, so the view model toggles from its own state. The switch
    // then shows whatever state is emitted next.
    switchEnable.setOnCheckedChangeListener { _, _ ->
      if (!updatingSwitch) {
        viewModel.toggleEnabled()
      }
    }

    requireViewById<View>(R.id.row_duration).setOnClickListener {
      showDurationPicker()
    }
  }

  private fun setupViewModel() {
    // A non-null factory replaces the default construction. The field is static, so it applies to
    // every instance until it is cleared.
    viewModel = viewModelFactory?.invoke() ?: EyeViewModel(
      UsageLimitPrefs(this) { UserHelper.getUserKey(this).orEmpty() },
      DurationProvider(),
      AppUsageTimerHolder.currentTimer()
    )
  }

  private fun observeState() {
    lifecycleScope.launch(Dispatchers.Main.immediate) {
      viewModel.state.collect { state ->
        applyState(state)
      }
    }
  }

  private fun showDurationPicker() {
    val current = viewModel.state.value.duration
    val dialog = DurationPickerDialog.newInstance(current)
    dialog.setOnDurationSelected { duration ->
      viewModel.setDuration(duration)
    }
    dialog.show(supportFragmentManager, "duration_picker")
  }

  private fun applyState(state: EyeState) {
    updatingSwitch = true
    switchEnable.isChecked = state.enabled
    updatingSwitch = false
    tvDurationValue.text = state.durationText
  }

  override fun onResume() {
    super.onResume()
    viewModel.refresh()
    viewModel.onScreenResumed()
  }

  companion object {
    @JvmField
    var viewModelFactory: (() -> EyeViewModel)? = null
  }
}
