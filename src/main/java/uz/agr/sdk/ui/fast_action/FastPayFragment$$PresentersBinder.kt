/*
 * Tells Moxy about the fragment's one presenter field. Moxy calls providePresenter only when no
 * presenter is stored for the field, and then passes the result to bind, which assigns it to the
 * fragment.
 */
package uz.agr.sdk.ui.fast_action

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.fast_action.FastPayPresenter

/**
 * Moxy binder that fills FastPayFragment.presenter.
 */
class `FastPayFragment$$PresentersBinder` : PresenterBinder<FastPayFragment>() {
    /**
     * An ArrayList sized 1 for the single field. Moxy walks it to bind each presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in FastPayFragment>> {
        return ArrayList<PresenterField<in FastPayFragment>>(1).apply {
            add(PresenterBinding())
        }
    }

    /**
     * Binds the field named "presenter" with no tag.
     */
    inner class PresenterBinding: PresenterField<FastPayFragment>(
        "presenter",
        null,
        FastPayPresenter::class.java
    ) {
        override fun bind(target: FastPayFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the fragment's provider returns another presenter type.
            target.presenter = presenter as FastPayPresenter
        }

        /**
         * Not called when a presenter is already stored under the tag, for example after a
         * configuration change. In that case the stored one is passed to bind.
         */
        override fun providePresenter(target: FastPayFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

}
