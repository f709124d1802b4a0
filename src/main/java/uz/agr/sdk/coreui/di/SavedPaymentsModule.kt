package uz.agr.sdk.coreui.di

import toothpick.config.Module
import uz.agr.sdk.coreui.presentation.SavedPaymentsController

/**
 * One SavedPaymentsController per flow, shared by the screen that saves a payment and the list
 * that shows saved payments.
 */
class SavedPaymentsModule : Module() {
    init {
        bind(SavedPaymentsController::class.java).toInstance(SavedPaymentsController())
    }
}
