/*
 * Describes the navigation destination for confirming a card. getFragment creates a new
 * CardConfirmFragment and copies all five fields into its arguments Bundle as strings.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.card.confirm.CardConfirmFragment

internal data class CardConfirmScreen(
    val cardId: String,
    val cardNumber: String,
    val cardExpire: String,
    val phoneNumber: String,
    val maskedPhoneNumber: String
) : SupportAppScreen() {
    /**
     * A new fragment and Bundle are built on every call. The screen that reads these arguments
     * must use exactly the same keys, including arg_card_xpire as it is spelled here.
     */
    override fun getFragment(): Fragment {
        return CardConfirmFragment().apply {
            arguments = Bundle().apply {
                putString("arg_card_id", cardId)
                putString("arg_card_number", cardNumber)
                putString("arg_card_xpire", cardExpire)
                putString("arg_phone_number", phoneNumber)
                putString("arg_masked_phone_number", maskedPhoneNumber)
            }
        }
    }

    /**
     * Replaces the data-class toString so the output starts with CardConfirm and lists every
     * field.
     */
    override fun toString(): String =
        "CardConfirm(cardId=$cardId, cardNumber=$cardNumber, cardExpire=$cardExpire, phoneNumber=$phoneNumber, maskedPhoneNumber=$maskedPhoneNumber)"
}
