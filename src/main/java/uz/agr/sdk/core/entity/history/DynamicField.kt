/*
 * Holds one label/value text pair that Moshi maps from JSON and that Android can pass in a Parcel
 * as two strings, written and read back in the same order.
 */
package uz.agr.sdk.core.entity.history

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DynamicField(
    val label: String,
    val value: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DynamicField> {
        override fun createFromParcel(parcel: Parcel): DynamicField {
            return DynamicField(parcel)
        }

        override fun newArray(size: Int): Array<DynamicField?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads label and then value, matching writeToParcel; a null string in the parcel throws on
     * the !! assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }
}
