/*
 * Base activity that inflates its layout through data binding and ties the binding to the activity
 * lifecycle.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingActivity<T : ViewDataBinding>(@LayoutRes layoutRes: Int = 0) : BaseInjectableActivity(layoutRes) {
    lateinit var binding: T


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutRes)

        // Lets LiveData used in binding expressions be observed while this activity is active.
        binding.lifecycleOwner = this
    }


}
