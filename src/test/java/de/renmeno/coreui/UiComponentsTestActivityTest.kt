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
        // The screen sets its own toolbar, so it runs under a theme without a window action bar.
        val controller = Robolectric.buildActivity(UiComponentsTestActivity::class.java)
        controller.get().setTheme(de.renmeno.tourset.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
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
