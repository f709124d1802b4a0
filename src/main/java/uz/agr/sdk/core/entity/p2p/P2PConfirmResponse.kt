/*
 * Response carrying the bank transaction id, which is held here as a string.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PConfirmResponse(
    @Json(name = "bank_transaction_id") val bankTransactionId: String
)
