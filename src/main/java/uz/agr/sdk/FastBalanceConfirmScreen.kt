/*
 * Navigation screen that builds FatPayBalanceConfirmFragment and packs the transaction id, phone
 * number, merchant name and value, timeout and logo resource id into its argument bundle.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment

data class FastBalanceConfirmScreen(
    val bankTransactionId: Long,
    val phoneNumber: String,
    val timeOut: Int,
    val merchantName: String,
    val logoResId: Int,
    val merChangeValue: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment = FatPayBalanceConfirmFragment().apply {
        arguments = Bundle().apply {
            putLong("arg_bank_transaction_id", bankTransactionId)
            putString("arg_phone_number", phoneNumber)
            putString("arg_merchant_name", merchantName)
            // merChangeValue is stored under arg_merchant_value and logoResId under
            // arg_logo_merchant, so the fragment must read these exact keys.
            putString("arg_merchant_value", merChangeValue)
            putInt("arg_time_out", timeOut)
            putInt("arg_logo_merchant", logoResId)
        }
    }

    /**
     * The logo is labelled resId here.
     */
    override fun toString() =
        "FastBalanceConfirm(bankTransactionId=$bankTransactionId, phoneNumber=$phoneNumber, timeOut=$timeOut, " +
            "merchantName=$merchantName, resId=$logoResId, merChangeValue=$merChangeValue)"
}
