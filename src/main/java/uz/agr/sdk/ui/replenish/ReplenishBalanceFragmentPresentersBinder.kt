/*
 * Links ReplenishBalanceFragment's presenter field to Moxy. The binder reports one field, named
 * "presenter", with a null tag and ReplenishBalancePresenter as its type. providePresenter
 * delegates to the fragment's createPresenter, and bind assigns the resulting instance to the
 * fragment's lateinit field.
 */
package uz.agr.sdk.ui.replenish

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

@Suppress("RemoveExplicitTypeArguments")
class `ReplenishBalanceFragment$$PresentersBinder` : PresenterBinder<ReplenishBalanceFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReplenishBalanceFragment>> {
        val resultList: MutableList<PresenterField<in ReplenishBalanceFragment>> =
            ArrayList(1)
        resultList.add(PresenterFieldBinding())

        return resultList
    }

    inner class PresenterFieldBinding
        : PresenterField<ReplenishBalanceFragment>(
        "presenter",
        null,
        ReplenishBalancePresenter::class.java
    ) {

        override fun bind(`object`: ReplenishBalanceFragment, presenter: MvpPresenter<*>) {
            `object`.presenter =
                presenter as ReplenishBalancePresenter
        }

        override fun providePresenter(`object`: ReplenishBalanceFragment): MvpPresenter<*> {
            return `object`.createPresenter()
        }
    }
}
