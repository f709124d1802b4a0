package uz.agr.sdk.coreui.model.message

/**
 * ALERT is shown as a message dialog, TOAST as a toast.
 */
enum class SystemMessageType {
    ALERT,
    TOAST
}
