/*
 * Pairs a title with a list of SavedPayment entries.
 */
package uz.agr.sdk.core.entity.saved

class CategorySavedPayments(
    val title: String,
    val vendors: List<SavedPayment>,
)
