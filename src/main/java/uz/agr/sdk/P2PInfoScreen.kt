package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.ArrayList
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.p2p.Commissions
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment

/**
 * Transfer details: the receiver (by card number and expiry, or by an own card's id), the amount
 * in sum and the commissions of the receiver's card.
 */
data class P2PInfoScreen(
    val receiverName: String,
    val cardId: String,
    val cardNumber: String,
    val cardExpire: String,
    val amount: Long,
    val commissions: ArrayList<Commissions>
) : SupportAppScreen() {
    override fun getFragment(): Fragment = P2PInfoFragment().apply {
        arguments = Bundle().apply {
            putString("arg_receiver_name", receiverName)
            putString("agr_receiver_card_id", cardId)
            putString("arg_receiver_card", cardNumber)
            putString("arg_receiver_card_expire", cardExpire)
            putLong("arg_amount", amount)
            putParcelableArrayList("arg_commission", ArrayList(commissions))
        }
    }
}
