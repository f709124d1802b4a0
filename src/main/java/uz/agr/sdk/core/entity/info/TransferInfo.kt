/*
 * Single-field value holding a transaction_id string, read by TransferInfoJsonAdapter.
 */
package uz.agr.sdk.core.entity.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferInfo(
    val transaction_id: String
)
