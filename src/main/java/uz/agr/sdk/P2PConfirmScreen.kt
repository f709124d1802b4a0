/*
 * Navigation screen for P2P confirmation that carries the bank transaction id, phone number and
 * timeout into the arguments of a new P2PConfirmFragment.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.p2p.confirm.P2PConfirmFragment

data class P2PConfirmScreen(
    val bankTransactionId: Long,
    val phoneNumber: String,
    val timeOut: Int
) : SupportAppScreen() {

    override fun getFragment(): Fragment = P2PConfirmFragment().apply {
        // The fragment receives its values under these three keys.
        arguments = Bundle().apply {
            putLong("arg_bank_transaction_id", bankTransactionId)
            putString("arg_phone_number", phoneNumber)
            putInt("arg_time_out", timeOut)
        }
    }

    /**
     * This replaces the data-class default, so logs show the name P2PConfirm.
     */
    override fun toString(): String =
        "P2PConfirm(bankTransactionId=$bankTransactionId, phoneNumber=$phoneNumber, timeOut=$timeOut)"

}
