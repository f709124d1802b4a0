package uz.agr.sdk

import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController

internal class VendorsListModule(
    phoneNumber: String
) : Module() {
    init {
        // The PhoneNumber name keeps this String apart from other String bindings. Injection
        // points must ask for it with the same name.
        bind(String::class.java)
            .withName(PhoneNumber::class.java)
            .toInstance(phoneNumber)
        bind(VendorInteractor::class.java).singleton()
        bind(VendorTempStorageInteractor::class.java).singleton()
        // This one controller object is shared by every injection of SelectCardController in the
        // scope.
        bind(SelectCardController::class.java).toInstance(SelectCardController())
    }
}
