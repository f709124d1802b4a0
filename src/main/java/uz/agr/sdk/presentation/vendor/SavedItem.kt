package uz.agr.sdk.presentation.vendor

import uz.agr.sdk.core.entity.saved.CategorySavedPayments

/**
 * A saved-payments entry of the vendors list: the saved payments shown as one category row above
 * the vendor categories.
 */
sealed class SavedItem {
    class CategorySavedItem(val category: CategorySavedPayments) : SavedItem()
}
