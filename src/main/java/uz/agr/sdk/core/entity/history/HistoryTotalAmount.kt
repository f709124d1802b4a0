/*
 * Holds the summed debit and credit totals, each as a Long.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryTotalAmount(
        val totalDebit: Long,
        val totalCredit: Long,
)
