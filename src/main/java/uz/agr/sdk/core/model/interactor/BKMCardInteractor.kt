/*
 * Wraps two JSON-RPC calls for BKM cards: one fetches the card list, and the other hides a card.
 * Each call builds a BaseRequest with id 1 and takes an auth header from rpcTools. It then
 * serialises the body with Moshi and hashes that JSON with the auth header to make the SDK hash
 * header. A failure response is logged and turned into a ServerError. A fetched list is stored as
 * JSON in TempStorage under a single key, which the cache reader and isCardsCached use. Every
 * Single runs on the io scheduler and delivers on the ui scheduler.
 */
package uz.agr.sdk.core.model.interactor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.core.entity.bkm.BKMCardsRequest
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardRequest
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardResponse
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.secure.TempStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

internal class BKMCardInteractor @Inject constructor(
    private val api: AGRBillingApi,
    private val sdkLogsStorage: SDKLogsStorage,
    private val schedulers: SchedulersProvider,
    private val tempStorage: TempStorage,
    private val rpcTools: RpcTools,
    private val moshi: Moshi
) {

    fun getBKMCards(params: BKMCardsRequest): Single<List<BKMCard>> {
        val requestBody = BaseRequest(
            id = 1,
            method = "bkm.cards",
            params = params
        )

        val authHeader = rpcTools.makeAuthHeader()
        // The hash is taken over the JSON that Moshi produces from this same requestBody, so it
        // must be computed after the body is fully built.
        val sdkHashHeader = moshi.adapter<BaseRequest<BKMCardsRequest>>(
            Types.newParameterizedType(
                BaseRequest::class.java,
                BKMCardsRequest::class.java
            )
        )
            .toJson(requestBody)
            .let { rpcTools.getSdkHash(it, authHeader) }

        return api.getBKMCards(requestBody, authHeader, sdkHashHeader)
            .map { response ->
                if (response.isFailure) {
                    sdkLogsStorage.writeLog(response.error, "Server", "bkmCards", params)
                    // Throwing inside map makes the Single end with onError. The !! relies on
                    // isFailure implying a non-null error.
                    throw ServerError(response.error!!)
                }

                // Every successful fetch overwrites the cache, and an empty list is stored as
                // "[]". A failed fetch throws first, so the previous cache stays.
                response.result!!.cards
                    .also { list ->
                        moshi.adapter<List<BKMCard>>(
                            Types.newParameterizedType(
                                List::class.java,
                                BKMCard::class.java
                            )
                        ).toJson(list).let { tempStorage.setString(KEY_CARDS_LIST, it) }
                    }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * fromCallable defers the read until subscription, so TempStorage is read on the io scheduler.
     * A missing key yields an empty list, and a parse error arrives through onError.
     */
    fun getBKMCardsFromCache(): Single<List<BKMCard>> =
        Single.fromCallable { loadCachedCards() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getBKMDeleteCard(params: BKMDeleteCardRequest): Single<BKMDeleteCardResponse.Card> {
        val requestBody = BaseRequest(
            id = 1,
            method = "bkm.invisible_cards",
            params = params
        )

        val authHeader = rpcTools.makeAuthHeader()
        val sdkHashHeader = moshi.adapter<BaseRequest<BKMDeleteCardRequest>>(
            Types.newParameterizedType(
                BaseRequest::class.java,
                BKMDeleteCardRequest::class.java
            )
        )
            .toJson(requestBody)
            .let { rpcTools.getSdkHash(it, authHeader) }

        return api.getBKMDeleteCard(requestBody, authHeader, sdkHashHeader)
            .map { response ->
                if (response.isFailure) {
                    sdkLogsStorage.writeLog(
                        response.error,
                        "Server",
                        "bkm_invisible_cards",
                        params
                    )
                    // Only the returned card is passed on; the cached card list is not changed by
                    // this call.
                    throw ServerError(response.error!!)
                }

                response.result!!.card
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Only checks whether the key exists, so a stored empty list still counts as cached.
     */
    fun isCardsCached(): Boolean = tempStorage.contains(KEY_CARDS_LIST)

    @Throws(IOException::class)
    private fun loadCachedCards(): List<BKMCard> =
        (tempStorage.getString(KEY_CARDS_LIST) ?: "[]")
            .let {
                // fromJson returns null for a stored JSON null, and that case becomes an empty
                // list.
                moshi.adapter<List<BKMCard>>(
                    Types.newParameterizedType(
                        List::class.java,
                        BKMCard::class.java
                    )
                ).fromJson(it) ?: emptyList()
            }


    private companion object {

        const val KEY_CARDS_LIST = "bkm_cards"
    }
}
