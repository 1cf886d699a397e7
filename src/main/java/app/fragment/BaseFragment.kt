package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import injection.DispatchingInjector
import location.ActivityResultHandler
import permission.PermissionManager

/**
 * Dialog fragment whose view is the binding that [inflate] makes. The injected fields are set by
 * the Hilt base classes (FeatureIntroBaseFragment, CouponSuccessfulPurchaseFragmentBase).
 */
abstract class BaseFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : DialogFragment() {

    lateinit var childFragmentInjector: DispatchingInjector
    lateinit var permissionsManager: PermissionManager
    lateinit var locationSetting: ActivityResultHandler

    private var _binding: B? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: B
        get() = requireNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
