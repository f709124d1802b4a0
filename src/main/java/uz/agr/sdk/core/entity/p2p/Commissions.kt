/*
 * Holds a card-pair commission that Moshi reads from JSON and Android can pass through a Parcel.
 * The Parcel form holds both card-type strings, then an int flag, then the float value only when
 * the flag is 1.
 */
package uz.agr.sdk.core.entity.p2p

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Commissions(
    @Json(name = "sender_type") val senderCardName: String?,
    @Json(name = "recipient_type") val receiverCardName: String?,
    @Json(name = "value") val commission: Float?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(senderCardName)
        parcel.writeString(receiverCardName)
        // The flag lets createFromParcel tell null from a real value: 2.5f is written as 1 then
        // 2.5, and null is written as a single 0.
        commission?.let {
            parcel.writeInt(1)
            parcel.writeFloat(commission)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Commissions> {
        override fun createFromParcel(parcel: Parcel): Commissions? =
            Commissions(
                parcel.readString(),
                parcel.readString(),
                // a leading int flag tells whether the commission was written
                if (parcel.readInt() != 0) parcel.readFloat() else null
            )

        override fun newArray(size: Int): Array<Commissions?> = arrayOfNulls(size)
    }
}
