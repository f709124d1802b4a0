/*
 * Builds authenticated requests to the synchronisation API for modules, user cards, user info and
 * SDK version checks, and turns each envelope response into its data or a ServerErrorSync. Every
 * request wraps an AuthSync and a payload object. The AuthSync holds the access token passed
 * through rpcTools.makeAuthSync plus company_id. Moshi serialises the wrapper, which is sent as a
 * text/plain body. Each result is mapped on the io scheduler and observed on the ui scheduler.
 * getModules decides from the SyncCache module list whether to call the server, and
 * checkSdkVersion writes a force-update flag into that cache, which checkUpdateVersion reads back.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi

import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.io.IOException

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

import uz.agr.sdk.core.entity.synxron.AuthHeader
import uz.agr.sdk.core.entity.synxron.AuthSync
import uz.agr.sdk.core.entity.synxron.BaseDevice
import uz.agr.sdk.core.entity.synxron.BaseUser
import uz.agr.sdk.core.entity.synxron.DeviceSync
import uz.agr.sdk.core.entity.synxron.ModulesList
import uz.agr.sdk.core.entity.synxron.UserCards
import uz.agr.sdk.core.entity.synxron.UserInfo
import uz.agr.sdk.core.entity.synxron.UserSync
import uz.agr.sdk.core.entity.synxron.VersionSdk
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SyncCache
import uz.agr.sdk.core.model.data.server.AGRSynchroniseApi
import uz.agr.sdk.core.model.data.server.ServerErrorSync
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

/**
 * The injected authSync supplies the token and company id for every request; each call builds a
 * fresh AuthSync from them instead of sending the injected one as is.
 */
class SyncInteractor @Inject constructor(
    private val synchroniseApi: AGRSynchroniseApi,
    private val schedulersProvider: SchedulersProvider,
    private val logsStorage: SDKLogsStorage,
    private val syncCache: SyncCache,
    private val moshi: Moshi,
    private val authSync: AuthSync,
    private val rpcTools: RpcTools
) {


    /**
     * Stores the fetched list in syncCache.moduleList before emitting it, so the next getModules
     * call finds a cached copy and its timeUpdateLocal. A failure envelope is logged and rethrown
     * as ServerErrorSync, which reaches the subscriber as onError.
     */
    private fun getModulesFromServer(): Single<ModulesList> {
        Timber.e("Get module from server")
        return synchroniseApi.getCompanies(
            moshi.adapter(AuthHeader::class.java).toJson(
                AuthHeader(
                    AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id)
                )
            )
                .toRequestBody(
                    contentType = "text/plain".toMediaTypeOrNull()
                )
        ).map { response ->
            if (response.isFailure) {
                logsStorage.writeLog(response.error, "Sync", "getCompanies", "")
                throw ServerErrorSync(response.error!!)
            }
            Timber.e("Get module from server 2")
            // A success envelope without data fails the Single with a NullPointerException here,
            // and nothing is cached.
            val moduleList = response.data!!
            syncCache.moduleList = moduleList
            moduleList
        }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Returns a module request only when a refresh is due: when no list is cached, or when the
     * current time has reached the cached timeUpdateLocal. When a cached list exists and is not
     * yet due, it returns null, and the caller has to use syncCache.moduleList itself. Each
     * refresh also starts a separate checkSdkVersion call whose value and error are both ignored;
     * its lasting effect is the force-update flag.
     */
    @Throws(IOException::class)
    fun getModules(deviceName: String): Single<ModulesList>? {
        var single: Single<ModulesList>? = null
        val moduleList = syncCache.moduleList
        if (moduleList != null) {
            val lastUpdated = System.currentTimeMillis()
            // A null timeUpdateLocal falls back to 86400001, which any current epoch time exceeds,
            // so a missing timestamp forces a refresh. Example: with timeUpdateLocal 1000 and now
            // 2000 the list is refetched; with timeUpdateLocal later than now the method returns
            // null.
            if (lastUpdated >= moduleList.timeUpdateLocal ?: 86400001L) {
                // This subscription is not kept or disposed, so the version check runs to
                // completion even if the caller never subscribes to the returned Single.
                checkSdkVersion(deviceName)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.ui())
                        .subscribe(
                                SdkVersionConsumer,
                                ErrorConsumer
                        )
                single = getModulesFromServer()
            }
        } else {
            // No cached list yet, so the version check and the server fetch always run, using the
            // fallback consumers.
            checkSdkVersion(deviceName)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.ui())
                    .subscribe(
                            SdkVersionFallbackConsumer,
                            ErrorFallbackConsumer
                    )
            single = getModulesFromServer().subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
        }
        return single
    }

    /**
     * Sends the phone together with cardId and emits the UserCards data from the response.
     * Failures are logged under addUserCard and raised as ServerErrorSync.
     */
    fun addUserCard(phone: String, cardId: String):Single<UserCards> {
        return synchroniseApi.addUserCard(
                moshi.adapter(BaseUser::class.java).toJson(
                        BaseUser(
                                AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id),
                                UserSync(phone, card_id = cardId)
                        )
                )
                        .toRequestBody(
                                contentType = "text/plain".toMediaTypeOrNull()
                        )
        ).map { response ->
            if (response.isFailure) {
                logsStorage.writeLog(response.error, "Sync", "addUserCard", "")
                throw ServerErrorSync(response.error!!)
            }
            response.data!!
        }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Same request shape as addUserCard, but the UserSync carries only the phone.
     */
    fun getCards(phone: String): Single<UserCards> {
        return synchroniseApi.getUserCards(
                moshi.adapter(BaseUser::class.java).toJson(
                        BaseUser(
                                AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id),
                                UserSync(phone)
                        )
                )
                        .toRequestBody(
                                contentType = "text/plain".toMediaTypeOrNull()
                        )
        ).map { response ->
            if (response.isFailure) {
                logsStorage.writeLog(response.error, "Sync", "getCards", "")
                throw ServerErrorSync(response.error!!)
            }
            response.data!!
        }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Sends phone and cardId to the delete endpoint; error handling matches the other card calls.
     */
    fun deleteUserCard(phone: String, cardId: String): Single<UserCards> {
        return synchroniseApi.deleteCard(
                moshi.adapter(BaseUser::class.java).toJson(
                        BaseUser(
                                AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id),
                                UserSync(phone, card_id = cardId)
                        )
                )
                        .toRequestBody(
                                contentType = "text/plain".toMediaTypeOrNull()
                        )
        ).map { response ->
            if (response.isFailure) {
                logsStorage.writeLog(response.error, "Sync", "deleteUserCard", "")
                throw ServerErrorSync(response.error!!)
            }
            response.data!!
        }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * The SDK version is sent as its first two dotted parts joined without a separator. For
     * example, "1.7.0" splits into 1, 7 and 0 and becomes "17", so the patch part is dropped.
     */
    fun getUserInfo(phone: String, deviceId: String, deviceName: String): Single<UserInfo> {
        val version = "1.7.0".split(".")
        return synchroniseApi.getUser(
                moshi.adapter(BaseUser::class.java).toJson(
                        BaseUser(
                                AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id),
                                UserSync(phone, deviceId, deviceName, version[0] + version[1])
                        )
                )
                        .toRequestBody(
                                contentType = "text/plain".toMediaTypeOrNull()
                        )
        ).map { response ->
            if (response.isFailure) {
                logsStorage.writeLog(response.error, "Sync", "getUserInfo", "")
                throw ServerErrorSync(response.error!!)
            }
            response.data!!
        }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Sets the force-update flag to true on a failure envelope and to false on success, before
     * emitting. A transport error that never reaches map leaves the flag as it was.
     */
    fun checkSdkVersion(deviceName: String):Single<VersionSdk> {
        Timber.e("check sdk version update")
        val version = "1.7.0".split(".")
        return synchroniseApi.checkSdkVersion(
                moshi.adapter(BaseDevice::class.java).toJson(
                        BaseDevice(
                                AuthSync(rpcTools.makeAuthSync(authSync.access_token), authSync.company_id),
                                DeviceSync(deviceName, version[0] + version[1])
                        )
                )
                        .toRequestBody(
                                contentType = "text/plain".toMediaTypeOrNull()
                        )
        )
                .map { response ->
                    if (response.isFailure) {
                        logsStorage.writeLog(response.error, "Sync", "checkSdkVersion", "")
                        syncCache.setForceUpdate(forceUpdate = true)
                        throw ServerErrorSync(response.error!!)
                    }
                    syncCache.setForceUpdate(forceUpdate = false)
                    response.data!!
                }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Reads the flag last written by checkSdkVersion; its value before any check has finished
     * comes from SyncCache.
     */
    fun checkUpdateVersion() = syncCache.getForceUpdate()

    /**
     * All four consumers have empty bodies; they serve only as subscribers for the background
     * version checks in getModules.
     */
    object SdkVersionConsumer : Consumer<VersionSdk> {
        override fun accept(uzcardExpired: VersionSdk) {}
    }
    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }

    object SdkVersionFallbackConsumer : Consumer<VersionSdk> {
        override fun accept(uzcardExpired: VersionSdk) {}
    }
    object ErrorFallbackConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }
}
