/* Stand-in for the ticket vendor SDK's coupon activation screen (the vendor's service can't be had
 * and sells nothing here): it takes the coupon its host gives it and, as no coupon can be
 * activated, reports "activateCouponFailure" to its host as soon as it starts. */
package coupon

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class CouponRequest : DialogFragment() {

    override fun onStart() {
        super.onStart()
        parentFragmentManager.setFragmentResult("activateCouponFailure", Bundle())
    }

    companion object {
        /** The SDK's marker for the default view set-up; the stand-in sets up no view. */
        const val DEFAULT_ON_VIEW_CREATED = 0
    }
}
