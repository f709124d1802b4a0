package uz.agr.sdk.ui.replenish.confirm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.replenish.confirm.ReplenishBalanceConfirmPresenter

class `ReplenishBalanceConfirmFragment$$PresentersBinder` : PresenterBinder<ReplenishBalanceConfirmFragment>() {

    /**
     * The fragment declares exactly one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ReplenishBalanceConfirmFragment>> {
        val resultList: MutableList<PresenterField<in ReplenishBalanceConfirmFragment>> = ArrayList(1)
        resultList.add(PresenterFieldBinding())
        return resultList
    }

    inner class PresenterFieldBinding : PresenterField<ReplenishBalanceConfirmFragment>(
        "presenter",
        null,
        ReplenishBalanceConfirmPresenter::class.java
    ) {

        override fun bind(`object`: ReplenishBalanceConfirmFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as ReplenishBalanceConfirmPresenter
        }

        // The instance comes from the fragment's Toothpick scope, where installModules bound the
        // transaction id, phone number and time-out.
        override fun providePresenter(`object`: ReplenishBalanceConfirmFragment): MvpPresenter<*> {
            return `object`.createPresenter()
        }
    }
}
