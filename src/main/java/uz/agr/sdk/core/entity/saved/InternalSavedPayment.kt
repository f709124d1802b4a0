package uz.agr.sdk.core.entity.saved

/**
 * The saved payments list that VendorsListPresenter shows holds the SavedPayment entries of
 * pam.saved_payments.
 */
typealias InternalSavedPayment = SavedPayment
