/*
 * Describes a static content page by title, content source, file identifier and optional
 * attachment, and makes it Parcelable by writing four strings that CREATOR reads back in the same
 * order.
 */
package content

import android.os.Parcel
import android.os.Parcelable
import content2.ContentSource

data class StaticContentPage(val title: String, val contentSource: ContentSource, val fileIdentifier: String, val attachment: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        // The source enum is stored by name; on reading, ContentSource.valueOf throws
        // IllegalArgumentException if the name matches no constant.
        writeString(contentSource.name)
        writeString(fileIdentifier)
        writeString(attachment)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaticContentPage> = object : Parcelable.Creator<StaticContentPage> {

            override fun createFromParcel(source: Parcel) = with(source) {
                StaticContentPage(readString()!!, ContentSource.valueOf(readString()!!), readString()!!, readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<StaticContentPage>(size)
        }
    }
}
