/*
 * Sends an already-encoded JSON error log as a POST to "/api/error-logs/add" with a UTF-8 JSON
 * content type, and decodes the reply as SdkError inside a Single.
 */
package uz.agr.sdk.core.model.data.server

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import uz.agr.sdk.core.entity.server.SdkError

interface ApiSdkLog {

    companion object {
        const val API_PATH = "/api/error-logs/add"
    }

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST(API_PATH)
    fun sendSdkLog(@Body req: RequestBody): Single<SdkError>
}
