package uz.agr.sdk.coreui.ui.history

/**
 * The divider marker of the lists; the same type that uz.agr.sdk.DividerAdapterDelegate shows,
 * so either divider delegate draws it.
 */
typealias DividerItem = uz.agr.sdk.EmptyPlaceholder
