package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenterOwner

class BKMPayFormShowMessageAction(private val owner: BKMPayFormPresenterOwner) : Function1<String, Unit> {

    override fun invoke(message: String) {
        (owner.presenter.viewState as VendorFormView2).showMessage(message)
    }

}
