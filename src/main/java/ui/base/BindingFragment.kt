package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.inject.InjectingFragment

/**
 * An injected fragment whose layout is inflated as a data binding; [binding] holds it from
 * onCreateView on, bound to the view's lifecycle.
 */
abstract class BindingFragment<T : ViewDataBinding>(@LayoutRes private val contentLayoutId: Int) :
    InjectingFragment(contentLayoutId) {

    lateinit var binding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, contentLayoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
