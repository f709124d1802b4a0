/*
 * When a vendor is selected, starts a new navigation chain with that vendor's form screen through
 * the list presenter's router.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.ui.vendor.VendorsListFragment

class VendorSelectedAction(private val owner: VendorsListFragment) : Function1<Vendor, Unit> {
    override fun invoke(vendor: Vendor) {
        owner.presenter.router.newChain(VendorFormScreen(vendor))
    }
}
