/*
 * Navigation screen that opens BKMPayFormFragment with the vendor id and account as arguments
 * under arg_vendor_id and arg_account. As a data class, two screens with equal vendor and account
 * compare equal.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.bkm.form.BKMPayFormFragment

data class BKMPayFormScreen(val vendorId: Int, val account: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = BKMPayFormFragment().apply {
        arguments = Bundle().apply {
            putInt("arg_vendor_id", vendorId)
            putString("arg_account", account)
        }
    }

    override fun toString() = "BKMPayForm(vendorId=$vendorId, account=$account)"
}
