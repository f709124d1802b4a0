/*
 * The contract every form row implements: key, value, display text and validity.
 */
package uz.agr.sdk.coreui.ui.form

interface FormItem {
    fun getKey(): String
    fun getValue(): String
    fun setValue(value: String)
    fun getLabel(): String
    fun getValueForInfo(): String
    fun isValid(): Boolean
}
