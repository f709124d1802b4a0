/*
 * Moxy presenter binder for FatPayBalanceConfirmFragment, with one presenter field. When Moxy has
 * no presenter stored for the field, providePresenter asks the fragment's createPresenter for one.
 * bind then assigns it to the fragment's presenter property.
 */
package uz.agr.sdk.ui.fast_action.confirm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter

/**
 * Written in Kotlin in this module because the fragment's presenter field and provider are
 * internal.
 */
class `FatPayBalanceConfirmFragment$$PresentersBinder` : PresenterBinder<FatPayBalanceConfirmFragment>() {

    /**
     * Returns a one-element list because the fragment has a single injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in FatPayBalanceConfirmFragment>> {
        val resultList: MutableList<PresenterField<in FatPayBalanceConfirmFragment>> = ArrayList(1)
        resultList.add(PresenterFieldBinding())
        return resultList
    }

    inner class PresenterFieldBinding : PresenterField<FatPayBalanceConfirmFragment>(
        "presenter",
        null,
        FastPayBalanceConfirmPresenter::class.java
    ) {

        /**
         * The parameter is written in backticks because object is a Kotlin keyword. The cast
         * throws if the presenter has another type.
         */
        override fun bind(`object`: FatPayBalanceConfirmFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as FastPayBalanceConfirmPresenter
        }

        /**
         * Moxy skips this when a presenter is already stored, so createPresenter runs only for a
         * new one.
         */
        override fun providePresenter(`object`: FatPayBalanceConfirmFragment): MvpPresenter<*> {
            return `object`.createPresenter()
        }
    }
}
