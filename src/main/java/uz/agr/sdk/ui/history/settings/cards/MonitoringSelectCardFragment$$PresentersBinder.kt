/*
 * Lets Moxy attach a SelectCardPresenter to MonitoringSelectCardFragment. getPresenterFields
 * reports a single field binding: its providePresenter asks the fragment for the instance, and its
 * bind writes that instance into the fragment's presenter property.
 */
package uz.agr.sdk.ui.history.settings.cards

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.history.SelectCardPresenter

public class `MonitoringSelectCardFragment$$PresentersBinder` : PresenterBinder<MonitoringSelectCardFragment>() {
  public override fun getPresenterFields():
      MutableList<PresenterField<in MonitoringSelectCardFragment>> {
    val presenters = ArrayList<PresenterField<in MonitoringSelectCardFragment>>(1)
    presenters.add(PresenterFieldBinding())
    return presenters
  }

  public inner class PresenterFieldBinding :
      PresenterField<MonitoringSelectCardFragment>("presenter", null, SelectCardPresenter::class.java)
      {
    public override fun bind(target: MonitoringSelectCardFragment, presenter: MvpPresenter<*>) {
      // The cast relies on the presenter being a SelectCardPresenter, the class named in the field
      // binding's constructor.
      target.presenter = presenter as SelectCardPresenter
    }

    public override fun providePresenter(delegated: MonitoringSelectCardFragment): MvpPresenter<*> {
      return delegated.providePresenter()
    }
  }
}
