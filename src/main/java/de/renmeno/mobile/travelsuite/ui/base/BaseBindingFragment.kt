/*
 * Base fragment that inflates its layout through data binding, bound to the view lifecycle.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingFragment<T : ViewDataBinding>(@LayoutRes layoutRes: Int = 0) : BaseInjectableFragment(layoutRes) {

    lateinit var binding: T


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no layout id the fragment has no view and binding stays uninitialized, so reading
        // it throws.
        if (layoutRes == 0)
            return null
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        // The view lifecycle owner is used instead of the fragment, so binding observers stop when
        // the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
