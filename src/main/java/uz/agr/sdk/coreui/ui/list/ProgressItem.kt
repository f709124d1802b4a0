package uz.agr.sdk.coreui.ui.list

/**
 * Marker item for the "loading more" row at the end of a list (ProgressAdapterDelegate).
 */
class ProgressItem
