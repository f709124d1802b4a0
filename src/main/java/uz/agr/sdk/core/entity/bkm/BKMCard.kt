/*
 * Holds one BKM card entry that Moshi builds from JSON and that can be written to and rebuilt from
 * an Android Parcel. writeToParcel and Creator.createFromParcel must handle the same fields in the
 * same order, because a Parcel carries no keys.
 */
package uz.agr.sdk.core.entity.bkm

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import uz.agr.sdk.core.entity.history.DynamicField

@JsonClass(generateAdapter = true)
class BKMCard(
    val id: Long,
    val vendor_id: Int,
    val vendor_name: String,
    val logo: String,
    val account: String,
    val amount: String,
    val details: List<DynamicField>?,
    val date: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeInt(vendor_id)
            writeString(vendor_name)
            writeString(logo)
            writeString(account)
            writeString(amount)
            // The list is written as a 1 marker, its size, then each element, while null details
            // writes only 0, so null and empty lists stay distinct when read back.
            details?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(parcel,0)
                }
            } ?: run {
                writeInt(0)
            }
            writeString(date)
        }
    }

    companion object{

        @JvmField
        val CREATOR = Creator()

    }
    class Creator() : Parcelable.Creator<BKMCard>{
        override fun createFromParcel(parcel: Parcel): BKMCard = parcel.run {
            BKMCard(
                id = readLong(),
                vendor_id = readInt(),
                vendor_name = readString()!!,
                logo = readString()!!,
                account = readString()!!,
                amount = readString()!!,
                details = if (readInt() != 0) {
                    // Mirrors the write side: the size is followed by that many DynamicField
                    // records, each read by DynamicField.CREATOR.
                    val size = readInt()
                    val details = ArrayList<DynamicField>(size)
                    repeat(size) {
                        details.add(DynamicField.CREATOR.createFromParcel(this))
                    }
                    details
                } else null,
                date = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BKMCard?> = arrayOfNulls(size)

    }
}
