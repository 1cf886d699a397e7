/*
 * Holds a document type and the name of its stored attachment in a value object that can travel
 * between Android components as a Parcelable. Equality and hashing use both fields.
 */
package de.renmeno.mobile.travelsuite.data.legal

import android.os.Parcel
import android.os.Parcelable

class VersionedCouchbaseDocument(val documentType: VersionedDocumentType, val attachmentId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionedCouchbaseDocument) return false

        if (documentType != other.documentType) return false
        if (attachmentId != other.attachmentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentType.hashCode()
        result = 31 * result + attachmentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "VersionedCouchbaseDocument(documentType=$documentType, attachmentId=$attachmentId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by its name and read back with valueOf. The write order here must
        // match the read order in createFromParcel.
        parcel.writeString(documentType.name)
        parcel.writeString(attachmentId)
    }

    companion object CREATOR : Parcelable.Creator<VersionedCouchbaseDocument> {
        override fun createFromParcel(parcel: Parcel): VersionedCouchbaseDocument {
            return VersionedCouchbaseDocument(
                VersionedDocumentType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VersionedCouchbaseDocument?> {
            return arrayOfNulls(size)
        }
    }
}
