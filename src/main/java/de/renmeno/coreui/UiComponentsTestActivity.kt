/*
 * Displays the core UI components layout through data binding and uses its toolbar as the action
 * bar with an up arrow. It then fills the binding's variables and puts a sample error on a text
 * input. The layout's generated binding must be a SettingsBinding, because both variable
 * assignments cast to it.
 */
package de.renmeno.coreui

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.binding.SettingsBinding
import app.resources2.NoOpAction
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout

/**
 * Test activity showing the core UI components.
 */
class UiComponentsTestActivity : AppCompatActivity() {

    private lateinit var binding: ViewDataBinding

    @get:LayoutRes
    private val layoutRes = R.layout.activity_ui_components_test

    // Extras are read with this activity's class loader
    override fun getIntent(): Intent? {
        val intent = super.getIntent()
        // Because getIntent is overridden, every caller gets this loader, including base class
        // code. A null intent is returned unchanged.
        intent?.setExtrasClassLoader(classLoader)
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created here, so this must run before the findViewById calls and the
        // SettingsBinding casts below.
        binding = DataBindingUtil.setContentView(this, layoutRes)
        // With this activity as lifecycle owner, LiveData expressions in the layout can update the
        // views.
        binding.lifecycleOwner = this

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        (binding as SettingsBinding).isChecked = ObservableField(true)
        (binding as SettingsBinding).content = NoOpAction

        findViewById<TextInputLayout>(R.id.uiTextInputLayout1).error = "Some error"
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button. Returning true marks the event as
        // handled.
        onBackPressed()
        return true
    }

}
