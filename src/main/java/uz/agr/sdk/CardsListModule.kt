package uz.agr.sdk

import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.SDKLogInteractor

/**
 * Binds the phone number and the card related dependencies to the scope.
 * */
class CardsListModule(phoneNumber: String) : Module() {

    init {
        // Named with PhoneNumber so it does not clash with other String bindings.
        bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)
        bind(CardInteractor::class.java).singleton()
        bind(SDKLogInteractor::class.java).singleton()
        // One relay per module, shared by everything injected from this scope.
        bind(CardInfoRelay::class.java).toInstance(CardInfoRelay())
    }
}
