/*
 * Opens the vendor form fragment filled in from a saved payment, passing the vendor id, name, logo
 * and form parameters as arguments.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.HashMap
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.ui.vendor.saved.SavedPaymentFormFragment

/**
 * Экран услуги с предзаполненнымии данным из сохраненного платежа
 */
data class SavedPaymentFormScreen(val savedPayment: SavedPayment) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = SavedPaymentFormFragment()
        fragment.arguments = Bundle().apply {
            // The vendor id comes from the vendor_id entry of the form map, and -1 is stored when
            // that entry is missing.
            putInt("arg_vendor_id", savedPayment.vendorForm["vendor_id"]?.toInt() ?: -1)
            putString("arg_vendor_name", savedPayment.name)
            putString("arg_vendor_logo", savedPayment.logo)
            // The map is copied into a java.util.HashMap so it can be stored as a Serializable.
            putSerializable("arg_vendor_saved_form_params", HashMap(savedPayment.vendorForm))
        }
        return fragment
    }
}
