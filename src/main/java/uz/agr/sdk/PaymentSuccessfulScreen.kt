/*
 * Navigation screen that opens the payment success fragment and passes the transaction id as a
 * Long argument under "arg_payment_status".
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.success.PaymentSuccessfulFragment

internal data class PaymentSuccessfulScreen(
    val transactionId: Long? = 0
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = PaymentSuccessfulFragment()
        val bundle = Bundle()
        // With the default value, a screen built without an id passes 0.
        bundle.putLong("arg_payment_status", transactionId!!)
        fragment.arguments = bundle
        return fragment
    }

    override fun toString(): String = "PaymentSuccessful(transactionId=$transactionId)"
}
