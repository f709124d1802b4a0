/*
 * Navigation screen for confirming a balance top-up. It builds the confirm fragment and packs the
 * bank transaction id, phone number and timeout into its arguments.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.replenish.confirm.ReplenishBalanceConfirmFragment

data class ReplenishBalanceConfirmScreen(
    private val bankTransactionId: Long,
    private val phoneNumber: String,
    private val timeOut: Int
) : SupportAppScreen() {

    override fun getFragment(): Fragment = ReplenishBalanceConfirmFragment(

    ).apply {
        // These keys and types (long, string, int) must match what the confirm fragment reads
        // back.
        arguments = Bundle().apply {
            putLong("arg_bank_transaction_id", bankTransactionId)
            putString("arg_phone_number", phoneNumber)
            putInt("arg_time_out", timeOut)
        }
    }

    /**
     * Data-class equality still compares all three fields. Only the text form starts with a
     * shorter name.
     */
    override fun toString(): String =
        "ReplenishBalanceConfirm(bankTransactionId=$bankTransactionId, phoneNumber=$phoneNumber, timeOut=$timeOut)"
}
