package uz.agr.sdk.coreui.ui.list

/**
 * List item shown as a loading row (ProgressAdapterDelegate) at the end of a list.
 */
class ProgressItem
