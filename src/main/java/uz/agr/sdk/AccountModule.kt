/*
 * Registers the phone number, vendor id and account of one payment flow as named bindings. It
 * makes the vendor, card, saved-payment and temporary-storage interactors and the network manager
 * singletons, so every injection in the scope shares one instance of each.
 */
package uz.agr.sdk

import toothpick.config.Module
import uz.agr.sdk.core.di.Account
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.network.NetworkManager

class AccountModule(phoneNumber: String, vendorId : Int, account : String) : Module() {
    init {
        // Bind string phone number to scope
        bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)
        // The Int is wrapped, so consumers inject PrimitiveWrapper named VendorId rather than a
        // plain Int.
        bind(PrimitiveWrapper::class.java).withName(VendorId::class.java).toInstance(PrimitiveWrapper<Int>(vendorId))
        bind(String::class.java).withName(Account::class.java).toInstance(account)
        bind(VendorInteractor::class.java).singleton()
        bind(CardInteractor::class.java).singleton()
        bind(SavedPaymentsInteractor::class.java).singleton()
        bind(VendorTempStorageInteractor::class.java).singleton()
        bind(NetworkManager::class.java).singleton()
    }

}
