/*
 * Describes one history entry with card, merchant, terminal and amount data, plus an optional
 * account and detail list. Moshi maps it from JSON under the names given in @Json. Parcel support
 * writes and reads the fields in one fixed sequence.
 */
package uz.agr.sdk.core.entity.history

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class History(
    @Json(name = "utrnno") val id: Long,
    val transType: String,
    @Json(name = "hpan") val cardPan: String,
    @Json(name = "utime") val time: Int,
    @Json(name = "udate") val date: Int,
    val merchant: String,
    val merchantName: String,
    val terminal: String,
    val reversal: Boolean,
    val logo: String?,
    val account: DynamicField?,
    @Json(name = "reqamt") val amount: Long,
    val isCredit: Boolean,
    val details: List<DynamicField>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<History> {
        override fun createFromParcel(parcel: Parcel): History {
            return History(parcel)
        }

        override fun newArray(size: Int): Array<History?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * mirrored on the other or every later field shifts; any nonzero int reads back as true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else DynamicField.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<DynamicField>(size).also {
                // Each entry is read by DynamicField's own creator, consuming the parcel back to
                // back; for a size of 2 this reads four strings.
                repeat(size) { _ -> it.add(DynamicField.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(transType)
        parcel.writeString(cardPan)
        parcel.writeInt(time)
        parcel.writeInt(date)
        parcel.writeString(merchant)
        parcel.writeString(merchantName)
        parcel.writeString(terminal)
        parcel.writeInt(if (reversal) 1 else 0)
        parcel.writeString(logo)
        // A 0 or 1 marker comes before each optional value so the reader knows whether data
        // follows; account's two strings come right after the 1.
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, 0)
        }
        parcel.writeLong(amount)
        parcel.writeInt(if (isCredit) 1 else 0)
        // details is written as a marker, then a count, then the entries. A two-item list gives 1,
        // 2 and then two label/value pairs. An empty list gives 1, 0 and reads back as an empty
        // list, not null.
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(details.size)
            details.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }
}
