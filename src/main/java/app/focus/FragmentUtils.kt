package app.focus

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import membership.FragmentFactory

/**
 * Helpers for child fragments.
 */
object FragmentUtils {

    init {
        Bundle()
    }

    /**
     * Returns the child fragment in [fragmentId]; when there is none, creates it with [factory]
     * and adds it through [transaction].
     */
    @JvmStatic
    fun Fragment.getOrAddFragment(
        transaction: FragmentTransaction,
        fragmentId: Int,
        factory: FragmentFactory,
    ): Fragment {
        // Looking up the container first means a committed fragment is reused, not added again.
        val existing = childFragmentManager.findFragmentById(fragmentId)
        // The factory runs only when the container holds no fragment.
        return existing ?: (factory.invoke() as Fragment).also { transaction.add(fragmentId, it, null) }
    }
}
