/*
 * Screen that opens VendorFormFragment with the vendor's id, a display name and the logo as
 * arguments.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.ui.vendor.form.VendorFormFragment

data class VendorFormScreen(val vendor: Vendor) : SupportAppScreen() {
    override fun getFragment(): Fragment = VendorFormFragment().apply {
        arguments = Bundle().apply {
            putInt("arg_vendor_id", vendor.id)
            // A null or empty short name gives the full name; otherwise a full name over four
            // characters wins. Example: name "Northern" (8 characters) with short name "NB" gives
            // "Northern", while name "NRB" (3 characters) with short name "N Bank" gives "N Bank".
            putString(
                "arg_vendor_name",
                if (vendor.shortName.isNullOrEmpty()) vendor.name else {
                    if (vendor.name.length > 4) vendor.name else vendor.shortName
                }
            )
            putString("arg_vendor_logo", vendor.logo)
        }
    }

    override fun toString() = "VendorForm(vendor=$vendor)"
}
