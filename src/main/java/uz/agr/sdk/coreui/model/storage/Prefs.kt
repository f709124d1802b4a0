/*
 * Persists a payment amount and a supported-cards string in two separate private SharedPreferences
 * files, each opened lazily on first access.
 */
package uz.agr.sdk.coreui.model.storage

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class Prefs @Inject constructor(private val context: Context) {
    private val CARD_AMOUNT = "card_number_hash"
    private val CARD_AMOUNT_KEY = "card_number_hash_key"
    /**
     * Opened on first read or write of payAmount, then reused.
     */
    private val paymentAmount by lazy { getSharedPreferences(CARD_AMOUNT) }
    private val AVAILABLE_CARD_KEY = "key_avail_card"
    private val AVAILABLE_CARDS_KOD = "kod_avail_card"
    private val cardsAvailable by lazy { getSharedPreferences(AVAILABLE_CARDS_KOD) }

    private fun getSharedPreferences(prefsName: String): SharedPreferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Reads 0 when nothing is stored; the setter uses apply, so memory updates at once and disk
     * later.
     */
    var payAmount: Long
        get() = paymentAmount.getLong(CARD_AMOUNT_KEY, 0)
        set(value) = paymentAmount.edit().putLong(CARD_AMOUNT_KEY, value).apply()

    /**
     * The nullable type lets null be written; stored in a different file from payAmount.
     */
    var supportedCards: String?
        get() = cardsAvailable.getString(AVAILABLE_CARD_KEY, "")
        set(value) = cardsAvailable.edit().putString(AVAILABLE_CARD_KEY, value).apply()
}
