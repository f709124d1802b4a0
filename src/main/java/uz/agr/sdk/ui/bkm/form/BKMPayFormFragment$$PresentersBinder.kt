/*
 * Moxy presenter binder for BKMPayFormFragment, with one presenter field. When no presenter is
 * stored for the field, Moxy gets one from providePresenter. bind then stores it in the fragment's
 * presenter property.
 */
package uz.agr.sdk.ui.bkm.form

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.bkm.form.BKMPayFormPresenter

class `BKMPayFormFragment$$PresentersBinder` : PresenterBinder<BKMPayFormFragment>() {
    /**
     * A single entry, because the fragment has one injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BKMPayFormFragment>> = mutableListOf(
        BKMPayFormPresenterField()
    )

    inner class BKMPayFormPresenterField :
        PresenterField<BKMPayFormFragment>("presenter", null, BKMPayFormPresenter::class.java) {
        override fun bind(target: BKMPayFormFragment, presenter: MvpPresenter<*>) {
            // Fails with ClassCastException if createPresenter yields another presenter type.
            target.presenter = presenter as BKMPayFormPresenter
        }

        // Uses the fragment's scope, where the vendor id and account are bound.
        override fun providePresenter(delegateTarget: BKMPayFormFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
