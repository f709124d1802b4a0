/*
 * Room entity for the card_info table and Moshi model of one card, whose two helpers read the
 * four-character expiry as year digits followed by month digits.
 */
package uz.agr.sdk.core.entity.card

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.util.Calendar

/**
 * Included data on the card
 *
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "card_info")
class CardInfo(
    @PrimaryKey val id: String,
    val username: String,
    val pan: String,
    val expiry: String,
    val status: Int,
    val phone: String,
    val fullName: String,
    val balance: Long,
    var cardHash: String
) {
    /**
     * Expiry of card, "YYMM" shown as "MM/YY"
     */
    fun getExpiryFormatted() = when(expiry.length){
        // Four characters are taken as YYMM, so "2612" becomes "12/26"; any other length is
        // returned unchanged.
        4 -> "${expiry.substring(2, 4)}/${expiry.substring(0, 2)}"
        else -> expiry
    }

    /**
     * False if the expiration date of the card is out of date
     */
    fun getExpiryValid():Boolean {
        // An expiry that is not four characters cannot be compared, so it counts as valid.
        if (expiry.length != 4){
            return true
        }

        // Keeps the last two digits of the year, so 2025 gives "25".
        val year = Calendar.getInstance().get(Calendar.YEAR).toString().run {
            val length = length
            when{
                length == 4 -> {
                    substring(2, 4)
                }
                length == 3 -> {
                    substring(1, 3)
                }
                else -> this
            }
        }
        val month = Calendar.getInstance().get(Calendar.MONTH).run {
            when(this < 10){
                true -> "0$this"
                false -> toString()
            }
        }

        // Both sides are four-digit strings, so text order matches date order; the check is
        // strict, so an expiry equal to the current value counts as not valid.
        return "$year$month" < expiry
    }
}
