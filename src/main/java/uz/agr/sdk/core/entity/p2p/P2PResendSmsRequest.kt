/*
 * Request body holding one bank transaction id, sent as "bank_transaction_id".
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class P2PResendSmsRequest(
    @Json(name = "bank_transaction_id")
    val bankTransactionId: Long
)
