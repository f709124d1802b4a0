/*
 * Bundles date, amount, value and merchant name strings with an Int logo, compared by value.
 */
package uz.agr.sdk.core.entity.tuple

data class Tuple5(
    val date: String,
    val amount: String,
    val value: String,
    val merchantName: String,
    val logo: Int
)
