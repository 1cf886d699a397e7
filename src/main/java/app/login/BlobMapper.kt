/*
 * Turns a fetched image response into a Couchbase Blob for kinds 0 and 1; any other kind treats
 * its input as a Throwable, logs it, and returns Optional.absent().
 */
package app.login

import com.couchbase.lite.Blob
import io.reactivex.rxjava3.functions.Function
import app.holder.TypedHolder
import okhttp3.ResponseBody
import logging.Logger
import com.google.common.base.Optional

class BlobMapper(
    val owner: TypedHolder,
    val kind: Int
) : Function<Any, Any> {

    override fun apply(obj: Any): Any {
        val kind = this.kind
        if (kind != 0 && kind != 1) {
            val error = obj as Throwable
            Logger.logError(this.owner, "Error fetching membership card databars: $error")
            return Optional.absent()
        }

        val barData = (obj as ResponseBody)

        // The content type string becomes the Blob's type, and bytes() reads the whole body into
        // memory.
        return Blob(barData.contentType().toString(), barData.bytes())
    }
}
