package uz.agr.sdk.presentation.bkm.form

/**
 * Owner handed to the message action: gives it the pay form presenter whose view it uses.
 */
class BKMPayFormPresenterOwner(val presenter: BKMPayFormPresenter)
