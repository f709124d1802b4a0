/*
 * Describes the navigation destination for confirming a vendor payment. getFragment creates a
 * VendorPayConfirmFragment whose arguments carry the transaction id as a Long, the phone number as
 * a string and the time-out as an Int.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment

internal data class VendorPayConfirmScreen(
    val bankTransactionId: Long,
    val phoneNumber: String,
    val timeOut: Int
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return VendorPayConfirmFragment().apply {
            arguments = Bundle().apply {
                putLong("arg_bank_transaction_id", bankTransactionId)
                putString("arg_phone_number", phoneNumber)
                putInt("arg_time_out", timeOut)
            }
        }
    }

    /**
     * Replaces the data-class toString so the output starts with VendorPayConfirm.
     */
    override fun toString(): String =
        "VendorPayConfirm(bankTransactionId=$bankTransactionId, phoneNumber=$phoneNumber, timeOut=$timeOut)"
}
