package uz.agr.sdk.ui.p2p.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class `P2PInfoFragment$$PresentersBinder` : PresenterBinder<P2PInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in P2PInfoFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    /**
     * The field name "presenter" and the P2PInfoPresenter class identify the bound field.
     */
    inner class PresenterFieldBinding : PresenterField<P2PInfoFragment>("presenter", null, P2PInfoPresenter::class.java) {

        override fun providePresenter(delegate: P2PInfoFragment): MvpPresenter<*> {
            // The presenter comes from the fragment's scope, which holds the receiver arguments.
            return delegate.providePresenter()
        }

        override fun bind(target: P2PInfoFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as P2PInfoPresenter
        }
    }
}
