/*
 * Toothpick module for the history and info flow. It binds the phone number as a String named by
 * PhoneNumber and makes both interactors singletons. It also supplies one instance each of the
 * card-selection relays, monitoring relay and filter store, created when the module is built and
 * shared by every injection.
 */
package uz.agr.sdk

import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.HistoryInteractor
import uz.agr.sdk.core.model.interactor.InfoInteractor

class HistoryInfoModule constructor(
    phoneNumber: String
): Module() {

    init {
        bind(String::class.java)
            .withName(PhoneNumber::class.java)
            .toInstance(phoneNumber)
        bind(HistoryInteractor::class.java).singleton()
        bind(InfoInteractor::class.java).singleton()
        bind(CardSelectionRelays::class.java).toInstance(CardSelectionRelays())
        bind(MonitoringInfoRelay::class.java).toInstance(MonitoringInfoRelay())
        bind(HistoryFilterStore::class.java).toInstance(HistoryFilterStore())
    }
}
