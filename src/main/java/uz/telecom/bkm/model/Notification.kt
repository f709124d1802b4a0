/*
 * Room row for a stored notification that can also travel in a Parcel or as a Serializable; the
 * Parcel constructor and writeToParcel must list the fields in the same order.
 */
package uz.telecom.bkm.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "Notification")
data class Notification(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val title: String? = null,
    val date: Long? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val actionUrl: String? = null,
    var read: Boolean = false
) : Parcelable, Serializable {
    /**
     * Nullable Longs are read with readValue to match writeValue, so a null id or date survives;
     * read comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(date)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(actionUrl)
        parcel.writeByte(if (read) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so the platform can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
