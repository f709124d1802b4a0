/*
 * Retrofit endpoints for phone login. sendCode takes a phone number and returns a codeToken.
 * verifyCode takes that token and the code, then returns an authToken and a registration flag.
 * Later calls pass the token in the authToken header.
 */
package uz.telecom.bkm.model

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AuthApi {
    @POST("auth/sendCode")
    fun checkPhone(@Body checkPhoneRequest: CheckPhoneRequest): Single<Response<CheckPhoneResponse>>

    @POST("auth/verifyCode")
    fun checkCode(@Body checkCodeRequest: CheckCodeRequest): Single<Response<CheckCodeResponse>>

    @POST("auth/signUp")
    fun signUp(@Header("authToken") token: String, @Body signInRequest: SignInRequest): Single<Response<Any>>

    @POST("auth/signIn")
    fun signIn(@Header("authToken") token: String, @Body signInRequest: SignInRequest): Single<Response<Any>>

    @PUT("notifications/fcmToken")
    fun setFcmToken(@Header("authToken") auth: String, @Body token: FcmToken): Single<Response<Any>>

    /**
     * Unlike the other calls, this returns the body directly, so a non-2xx reply reaches
     * subscribers as an error instead of a Response.
     */
    @GET("notifications/homeNotifications")
    fun getNotifications(@Query("langCode") lang: String, @Header("authToken") token: String): Single<NotificationsWrapper>

    @POST("auth/reset")
    fun reset(@Header("authToken") token: String): Single<Response<Any>>
}
