/*
 * Navigation screen that opens PaymentFlowFragment. It packs phone number, vendor id and account
 * value into the fragment's argument bundle, under string keys the payment flow reads.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class FastPayFlow(
    val phoneNumber: String,
    val vendorId: Int,
    val accountValue: String
): SupportAppScreen() {
    /**
     * A new fragment and Bundle are built on every call. Being a data class, two FastPayFlow
     * values with the same three fields are equal.
     */
    override fun getFragment(): Fragment =
        PaymentFlowFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "arg_phone_number",
                    this@FastPayFlow.phoneNumber
                )
                putInt(
                    "arg_vendor_id",
                    this@FastPayFlow.vendorId
                )
                putString(
                    "arg_account_value",
                    accountValue
                )
            }
        }
}
