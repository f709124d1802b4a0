/*
 * Tells Moxy how to fill the fragment's presenter field. One field binding builds the presenter
 * through the fragment's own factory method and then assigns the instance back into the fragment.
 */
package uz.agr.sdk.ui.p2p.confirm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenter

class `P2PConfirmFragment$$PresentersBinder` : PresenterBinder<P2PConfirmFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in P2PConfirmFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<P2PConfirmFragment>("presenter", null, P2PConfirmPresenter::class.java) {

        override fun providePresenter(delegate: P2PConfirmFragment): MvpPresenter<*> {
            return delegate.createPresenter()
        }

        override fun bind(target: P2PConfirmFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter handed in is not a P2PConfirmPresenter.
            target.presenter = presenter as P2PConfirmPresenter
        }
    }
}
