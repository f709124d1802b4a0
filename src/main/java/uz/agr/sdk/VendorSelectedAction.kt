package uz.agr.sdk

import uz.agr.sdk.core.entity.vendor.Vendor

class VendorSelectedAction(private val owner: BKMCardsListPresenterOwner) : Function1<Vendor, Unit> {
    override fun invoke(vendor: Vendor) {
        val presenter = owner.getVendorsListPresenter()
        // newChain opens the vendor form on top of the current screen chain.
        presenter.router.newChain(VendorFormScreen(vendor))
    }
}
