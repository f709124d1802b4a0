/*
 * Holds message text plus a type, ALERT unless given.
 */
package uz.agr.sdk.coreui.model.message

data class SystemMessage(
    val text: String,
    val type: SystemMessageType = SystemMessageType.ALERT
)
