/*
 * Toothpick module for the P2P flow. It binds the phone number as a String named by PhoneNumber
 * and makes P2PInteractor a singleton. It also supplies one SelectCardController and one
 * P2PReceiverStream, created with the module and shared.
 */
package uz.agr.sdk

import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.P2PInteractor
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController

class P2PModule(phoneNumber: String) : Module() {
    init {
        bind(String::class.java)
            .withName(PhoneNumber::class.java)
            .toInstance(phoneNumber)
        bind(P2PInteractor::class.java).singleton()
        bind(SelectCardController::class.java).toInstance(SelectCardController())
        bind(P2PReceiverStream::class.java).toInstance(P2PReceiverStream())
    }
}
