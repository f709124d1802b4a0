/*
 * Lets Moxy fill the fragment's presenter field: Moxy reads the one binding from
 * getPresenterFields, gets an instance through providePresenter and then hands it to bind for
 * assignment.
 */
package uz.agr.sdk.ui.p2p.recipients

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.p2p.recipients.P2PRecipientsListPresenter

class `P2PRecipientsListFragment$$PresentersBinder` : PresenterBinder<P2PRecipientsListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in P2PRecipientsListFragment>> =
            mutableListOf(PresenterBinding())

    inner class PresenterBinding :
            PresenterField<P2PRecipientsListFragment>("presenter", null, P2PRecipientsListPresenter::class.java) {

        override fun bind(target: P2PRecipientsListFragment, presenter: MvpPresenter<*>?) {
            // The cast throws on null or on any other presenter type, so only an instance made for
            // this field can be assigned here.
            target.presenter = presenter as P2PRecipientsListPresenter
        }

        override fun providePresenter(delegateTarget: P2PRecipientsListFragment): MvpPresenter<*>? =
                delegateTarget.createPresenter()
    }
}
