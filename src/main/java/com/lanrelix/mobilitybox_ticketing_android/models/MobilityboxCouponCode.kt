/*
 * Fetches a coupon by its id over HTTP and lets the id be passed between Android components as a
 * Parcelable. fetchCoupon sends the request asynchronously, so its callbacks run on an OkHttp
 * background thread. The parcel carries only the id string.
 */
package com.lanrelix.mobilitybox_ticketing_android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import java.io.IOException
import java.net.URL
import java.util.Date
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MobilityboxCouponCode(val couponId: String) : Parcelable {

    fun fetchCoupon(onSuccess: (MobilityboxCoupon) -> Unit, onFailure: ((MobilityboxError) -> Unit)? = null) {
        // For example, an id of abc requests <apiUrl>/ticketing/coupons/abc.json.
        val url = URL("${MobilityboxApi.apiUrl}/ticketing/coupons/$couponId.json")
        url.toString()
        val request = Request.Builder()
            .url(url)
            .build()

        OkHttpClient().newCall(request)
            .enqueue(object : Callback {
                // I/O failures are reported as UNKOWN and are dropped when onFailure is null.
                override fun onFailure(call: Call, e: IOException) {
                    onFailure?.invoke(MobilityboxError.UNKOWN)
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = response.body?.string()
                    // Only status 200 counts as success; any other code, even another 2xx, goes to
                    // onFailure.
                    if (response.code == 200) {
                        GsonBuilder().create().fromJson(json, MobilityboxCoupon::class.java)?.apply {
                            // Stamps the coupon with the local time the response was handled,
                            // before onSuccess sees it.
                            createdAt = Date()
                            onSuccess.invoke(this)
                        }
                    } else {
                        onFailure?.invoke(MobilityboxError.UNKOWN)
                    }
                }

            })
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(couponId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobilityboxCouponCode> = object : Parcelable.Creator<MobilityboxCouponCode> {
            // Reads back the single string writeToParcel wrote; a null there throws.
            override fun createFromParcel(parcel: Parcel): MobilityboxCouponCode? =
                MobilityboxCouponCode(parcel.readString()!!)

            override fun newArray(size: Int): Array<MobilityboxCouponCode?> = arrayOfNulls(size)
        }
    }

}
