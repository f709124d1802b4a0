package uz.agr.sdk.core.entity.server

/**
 * Reply of the error-log API, read with Gson: {"status": int, "code": str, "message": str}.
 */
class SdkError(
    val status: Int,
    val code: String,
    val message: String,
)
