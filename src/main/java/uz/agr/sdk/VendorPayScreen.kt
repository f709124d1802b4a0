/*
 * Describes the navigation destination for a vendor payment form. getFragment puts the name, the
 * logo, the saved-form flag and three collections into a new VendorPayFragment's arguments, with
 * the collections stored as Serializable values. Equality comes from the data class, while
 * hashCode and toString are written out by hand.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

data class VendorPayScreen(
    private val vendorName: String,
    private val vendorLogo: String,
    private val vendorFormParams: HashMap<String, String>,
    private val vendorFormPayInfo: java.util.ArrayList<PayInfoItem>,
    private val availablePaymentCards: java.util.ArrayList<String>,
    private val savedForm: Boolean
) : SupportAppScreen() {
    /**
     * A new fragment and Bundle are made on every call. HashMap and ArrayList are accepted by
     * putSerializable because both implement Serializable, and each PayInfoItem must also be
     * serializable for the list to be written.
     */
    override fun getFragment(): Fragment = VendorPayFragment().apply {
        arguments = Bundle().apply {
            putString("arg_vendor_name", vendorName)
            putString("arg_vendor_logo", vendorLogo)
            putBoolean("arg_saved_vendor_form", savedForm)
            putSerializable("arg_vendor_form_params", vendorFormParams)
            putSerializable("arg_vendor_form_pay_info", vendorFormPayInfo)
            putSerializable("arg_vendor_available_cards", availablePaymentCards)
        }
    }

    /**
     * Folds each field's hash in with the multiply-by-31 scheme, so screens that are equal under
     * the data-class equals give the same hash. Because the collection hashes depend on their
     * contents, changing a map or list changes the hash.
     */
    override fun hashCode(): Int {
        var result = vendorName.hashCode()
        result = 31 * result + vendorLogo.hashCode()
        result = 31 * result + vendorFormParams.hashCode()
        result = 31 * result + vendorFormPayInfo.hashCode()
        result = 31 * result + availablePaymentCards.hashCode()
        // savedForm counts as 1 or 0
        return 31 * result + if (savedForm) 1 else 0
    }

    /**
     * Prints with the prefix VendorPay and lists every field, including the full contents of the
     * map and both lists.
     */
    override fun toString(): String =
        "VendorPay(vendorName=$vendorName, vendorLogo=$vendorLogo, vendorFormParams=$vendorFormParams, vendorFormPayInfo=$vendorFormPayInfo, availablePaymentCards=$availablePaymentCards, savedForm=$savedForm)"
}
