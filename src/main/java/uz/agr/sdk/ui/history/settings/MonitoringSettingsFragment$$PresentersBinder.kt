/*
 * Tells Moxy how to make and attach the single presenter of MonitoringSettingsFragment:
 * providePresenter builds it through the fragment's createPresenter, and bind stores the result in
 * the fragment's presenter property.
 */
package uz.agr.sdk.ui.history.settings

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.history.settings.MonitoringSettingsPresenter

class `MonitoringSettingsFragment$$PresentersBinder` : PresenterBinder<MonitoringSettingsFragment>() {
    /**
     * Each call returns a new list holding the one field binding.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in MonitoringSettingsFragment>> = mutableListOf(
        MonitoringSettingsPresenterField()
    )

    inner class MonitoringSettingsPresenterField :
        PresenterField<MonitoringSettingsFragment>("presenter", null, MonitoringSettingsPresenter::class.java) {
        override fun bind(target: MonitoringSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any other presenter type.
            target.presenter = presenter as MonitoringSettingsPresenter
        }

        // Uses the fragment's scope, where the monitoring status argument is bound.
        override fun providePresenter(delegateTarget: MonitoringSettingsFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
