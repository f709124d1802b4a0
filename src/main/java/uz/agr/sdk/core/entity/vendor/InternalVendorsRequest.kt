package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

/**
 * Params of pam.internal_vendors: none, sent as {}.
 */
@JsonClass(generateAdapter = true)
class InternalVendorsRequest
