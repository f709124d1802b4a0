/*
 * Lets the presenter's message display be passed around as a plain String-to-Unit callback.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

class BKMPayFormShowMessageAction(private val presenter: BKMPayFormPresenter) : Function1<String, Unit> {

    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }

}
