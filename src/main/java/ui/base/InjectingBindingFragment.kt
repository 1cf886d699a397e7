package ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.inject.InjectionHelper
import injection.DispatchingInjector
import injection.HasInjector
import injection.Injector

/**
 * A dialog fragment whose members are injected before it attaches, and whose layout is inflated
 * as a data binding that [binding] holds from onCreateView on. Its view is a FrameLayout holding the
 * binding's root, the type that the hosts of these fragments take it as.
 */
abstract class InjectingBindingFragment<T : ViewDataBinding>(@LayoutRes private val contentLayoutId: Int) :
    DialogFragment(), HasInjector {

    lateinit var androidInjector: DispatchingInjector

    lateinit var binding: T

    override fun androidInjector(): Injector = androidInjector

    override fun onAttach(context: Context) {
        InjectionHelper.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, contentLayoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return FrameLayout(inflater.context).apply { addView(binding.root) }
    }
}
