/*
 * Connects Moxy to P2PFragment with a single field binding. Moxy obtains the presenter through the
 * fragment's createPresenter, then hands it back to bind, which stores it in the fragment's
 * presenter property.
 */
package uz.agr.sdk.ui.p2p

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.p2p.P2PPresenter

class `P2PFragment$$PresentersBinder` : PresenterBinder<P2PFragment>() {

    class PresenterFieldBinding :
        PresenterField<P2PFragment>("presenter", null, P2PPresenter::class.java) {
        override fun bind(target: P2PFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy hands over any other presenter type.
            target.presenter = presenter as P2PPresenter
        }

        public override fun providePresenter(delegateTarget: P2PFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }
    }

    public override fun getPresenterFields(): kotlin.collections.List<PresenterField<in P2PFragment>> =
        kotlin.collections.arrayListOf(PresenterFieldBinding())
}
