/*
 * Declares the Retrofit contract for the synchronisation service. Each call POSTs a caller-built
 * RequestBody to a path under "/api" and returns an RxJava Single of BaseResponseSync wrapping the
 * decoded result. Content-Type is fixed per method by annotation and the body is a raw
 * RequestBody, so no converter serializes it: the caller must pass already-encoded JSON.
 */
package uz.agr.sdk.core.model.data.server

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import uz.agr.sdk.core.entity.server.BaseResponseSync
import uz.agr.sdk.core.entity.synxron.ModulesList
import uz.agr.sdk.core.entity.synxron.UserCards
import uz.agr.sdk.core.entity.synxron.UserInfo
import uz.agr.sdk.core.entity.synxron.VersionSdk

interface AGRSynchroniseApi {

    companion object {
        const val API_PATH = "/api"
    }

    /**
     * Both parts are constants, so the path is joined at compile time. Here it yields "/api/user",
     * and the later methods yield paths such as "/api/user/get-cards".
     */
    @POST(API_PATH + "/user")
    @Headers("Content-Type: application/json")
    fun getUser(@Body json: RequestBody): Single<BaseResponseSync<UserInfo>>

    @POST(API_PATH + "/user/get-cards")
    @Headers("Content-Type: application/json")
    fun getUserCards(@Body json: RequestBody): Single<BaseResponseSync<UserCards>>

    @POST(API_PATH + "/user/add-card")
    @Headers("Content-Type: application/json")
    fun addUserCard(@Body json: RequestBody): Single<BaseResponseSync<UserCards>>

    @POST(API_PATH + "/user/delete-card")
    @Headers("Content-Type: application/json")
    fun deleteCard(@Body json: RequestBody): Single<BaseResponseSync<UserCards>>

    @POST(API_PATH + "/company")
    @Headers("Content-Type: application/json")
    fun getCompanies(@Body json: RequestBody): Single<BaseResponseSync<ModulesList>>

    @POST(API_PATH + "/version/check")
    @Headers("Content-Type: application/json")
    fun checkSdkVersion(@Body json: RequestBody): Single<BaseResponseSync<VersionSdk>>

}
