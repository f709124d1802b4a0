/*
 * Request body carrying one transaction_id, sent under that same JSON name.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class BKMDeleteCardRequest(
    val transaction_id: Long,
)
