package uz.agr.sdk.coreui.ui.form

/**
 * Told by a form field whenever its value changes, e.g. to re-check the whole form.
 */
interface FormChangeListener {
    fun onFormChanged()
}
