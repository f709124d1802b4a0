package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * "arg_phone_number" must match the key BKMPayFormFlowFragment reads. The vendor and account keys
 * match the pay form screen.
 */
data class BKMPayFormFlowScreen(val phoneNumber: String, val vendorId: Int, val account: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = BKMPayFormFlowFragment().apply {
        arguments = Bundle().apply {
            putString("arg_phone_number", phoneNumber)
            putInt("arg_vendor_id", vendorId)
            putString("arg_account", account)
        }
    }

    override fun toString() = "BKMPayFormFlow(phoneNumber=$phoneNumber, vendorId=$vendorId, account=$account)"
}
