package de.renmeno.coreui

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.SettingsBinding
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiComponentsTestActivityTest {

    @Test
    fun theSwitchStateEnablesTheComponentsAndFollowsLaterChanges() {
        // Opened by name as the manifest declares it (under the app's theme, without a window action bar).
        val activity = Robolectric.buildActivity(UiComponentsTestActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = DataBindingUtil.getBinding<SettingsBinding>(root)!!
        binding.executePendingBindings()

        // The screen starts checked: the switch reads Enabled and every control is enabled.
        assertTrue(binding.switchView.isChecked)
        assertEquals("Enabled", binding.switchView.text.toString())
        assertTrue(binding.buttonOne.isEnabled && binding.buttonTen.isEnabled && binding.frameEnd.isEnabled)
        assertEquals("Some error", activity.findViewById<TextInputLayout>(R.id.uiTextInputLayout1).error)

        // A change of the observed state rebinds the controls.
        binding.isChecked!!.set(false)
        binding.executePendingBindings()
        assertFalse(binding.switchView.isChecked)
        assertEquals("Disabled", binding.switchView.text.toString())
        assertFalse(binding.buttonOne.isEnabled || binding.imageButton.isEnabled || binding.frameStart.isEnabled)
    }
}
