package uz.agr.sdk.core.entity.sms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Params of paysys.pay_resend_sms / pam.pay_resend_sms, sent as {"bank_transaction_id": long}.
 */
@JsonClass(generateAdapter = true)
class ResendSmsRequest(
    @Json(name = "bank_transaction_id")
    val bankTransactionId: Long
)
