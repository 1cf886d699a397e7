/* Stand-in for the ticket vendor SDK's coupon activation screen (the vendor's service can't be had
 * and sells nothing here): it asks the ticket holder's first and last name and birth date and sends
 * them with the coupon's id (and the start given as "activationStartDateTime") to the vendor's
 * service (MobilityboxApi.apiUrl, this machine). It tells its host the answer: "activateCoupon"
 * with the ticket code the service returns, else "activateCouponFailure" (the stand-in server
 * activates no coupon, so always this). */
package coupon

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxApi
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class CouponRequest : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val fields = listOf("First name", "Last name", "Birth date (YYYY-MM-DD)").map { EditText(context).apply { hint = it } }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
            addView(Button(context).apply {
                text = "Activate"
                setOnClickListener { isEnabled = false; activate(fields.map { it.text.toString() }) }
            })
        }
    }

    private fun activate(holder: List<String>) {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val coupon = requireNotNull(args.getParcelable<MobilityboxCoupon>("coupon"))
        val person = JSONObject().put("first_name", holder[0]).put("last_name", holder[1]).put("birth_date", holder[2])
        val body = JSONObject()
            .put("identification_medium", JSONObject().put("photo_id_lite", person))
            .put("activation_start_datetime", args.getString("activationStartDateTime"))
        val request = Request.Builder()
            .url("${MobilityboxApi.apiUrl}/ticketing/coupons/${coupon.id}/activate.json")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = answer(null, "no answer: $e")

            override fun onResponse(call: Call, response: Response) {
                val text = response.body?.string()
                val code = if (response.code == 200) Gson().fromJson(text, MobilityboxTicketCode::class.java) else null
                answer(code, "HTTP ${response.code}")
            }
        })
    }

    /** On the main thread, as the host's result listeners expect. */
    private fun answer(ticketCode: MobilityboxTicketCode?, status: String) {
        Handler(Looper.getMainLooper()).post { answerNow(ticketCode, status) }
    }

    private fun answerNow(ticketCode: MobilityboxTicketCode?, status: String) {
        if (!isAdded) return
        if (ticketCode != null) {
            parentFragmentManager.setFragmentResult("activateCoupon", Bundle().apply { putParcelable("ticketCode", ticketCode) })
        } else {
            Log.w("CouponRequest", "coupon activation refused by the vendor's service: $status")
            parentFragmentManager.setFragmentResult("activateCouponFailure", Bundle())
        }
    }

    companion object {
        /** The SDK's marker for the default view set-up. */
        const val DEFAULT_ON_VIEW_CREATED = 0
    }
}
