/*
 * Keeps the device's payment cards. It registers and confirms new cards through signed JSON-RPC
 * calls, stores the card records in a local database and their tokens in separate token storage,
 * and refreshes card details and balances from the server. Each server call builds a BaseRequest
 * and serializes it with Moshi so that RpcTools can hash that JSON together with the auth header.
 * A failure response is logged and then raised as a ServerError. Linking cards to the user account
 * goes through SyncInteractor, and card ids whose add or delete call failed are kept in SyncCache
 * lists for syncCards to retry. Most public methods do their work on the io scheduler and deliver
 * on the ui scheduler.
 */
package uz.agr.sdk.core.model.interactor

import android.content.Context
import android.provider.Settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.concurrent.Callable

import javax.inject.Inject

import timber.log.Timber

import uz.agr.sdk.core.CardListIdUpdater
import uz.agr.sdk.core.CardsErrorLogConsumer
import uz.agr.sdk.core.PendingCardIdRemover
import uz.agr.sdk.core.ThrowableLogConsumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoRequest
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.core.entity.card.CardRegistration
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SyncCache
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

class CardInteractor @Inject constructor(
    private val api: AGRBillingApi,
    private val schedulers: SchedulersProvider,
    private val cardInfoDao: CardInfoDao,
    private val tokensStorage: TokensStorage,
    private val syncInteractor: SyncInteractor,
    private val cache: SyncCache,
    private val context: Context,
    private val logStorage: SDKLogsStorage,
    private val rpcTools: RpcTools,
    private val moshi: Moshi
) {
    /**
     * Emits true when at least one card id is stored locally and false for an empty list.
     */
    private object NonEmptyListMapper : Function<List<String>, Boolean> {
        override fun apply(t: List<String>): Boolean = t.isNotEmpty()
    }

    /**
     * Supplies an empty result so getCardsInfo can answer an empty id list without a network call.
     */
    private object EmptyCardsCallable : Callable<List<CardInfoResponse>> {
        override fun call(): List<CardInfoResponse> = emptyList()
    }

    /**
     * Adds up the balance of every card. For example, balances 1500 and 2500 give 4000, and an
     * empty list gives 0.
     */
    private object TotalBalanceMapper : Function<List<CardInfo>, Long> {
        override fun apply(t: List<CardInfo>): Long = t.map(CardInfo::balance).sum()
    }

    /**
     * Hands CardListIdUpdater the interactor whose pending card-id list it extends.
     */
    class SaveCardFunction(val interactor: CardInteractor)

    /**
     * Gives code in this module the same SyncCache instance that holds the sync key and the
     * pending add and delete lists.
     */
    internal val cardListData: SyncCache get() = cache

    /**
     * Reads only the local database, so a card that exists only on the server is not counted.
     */
    fun hasCard(): Single<Boolean> =
        getAllCardsIds().map(NonEmptyListMapper)

    // Without a sync key the cards are pulled from the server (or local ones pushed);
    // otherwise pending additions are retried, and if there are none, pending deletions.
    fun syncCards(phone: String) {
        // The sync key decides which branch runs. On the first sync it is built from the phone
        // number followed by the device's ANDROID_ID.
        val isKey = cache.keySync
        if (isKey.isNullOrEmpty()){
            Timber.e("Error 3210000")
            // The key is stored before the call. The failure handlers of getUserInfo and
            // getCardsInfo set it back to null, so a first sync that fails there runs again on the
            // next call.
            cache.keySync = phone + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            syncInteractor.getUserInfo(phone, cache.keySync!!, "android")
                .observeOn(schedulers.io())
                .subscribe({
                    Timber.e("Error 123322222222222222222")
                    // The server lists no cards for this user, so every locally stored card id is
                    // uploaded with its own addUserCard call. An error while reading the local ids
                    // is ignored.
                    if (it.cards.isEmpty()){
                        Timber.e("Error Cards 2")
                        getAllCardsIds().observeOn(schedulers.io())
                            .subscribe({
                                for (i in it) {
                                    Timber.e("Error Cards 3")
                                    syncInteractor.addUserCard(phone, i).observeOn(schedulers.io()).subscribe(CardsErrorLogConsumer.instance, ThrowableLogConsumer.instance)
                                }
                            }, {})
                    }else {
                        Timber.e("Error 21")
                        // The server lists cards, so their details are fetched and each one is
                        // written locally with cardHash "0". The card number and expiry needed for
                        // a real hash are not available here.
                        getCardsInfo(CardInfoRequest(it.cards.map { it.card_id })).observeOn(schedulers.io())
                            .subscribe({
                                Timber.e("Error 22")
                                for (i in it) {
                                    cardInfoDao.addCard(
                                        CardInfo(
                                            i.id,
                                            i.username,
                                            i.pan,
                                            i.expiry,
                                            i.status,
                                            i.phone,
                                            i.fullName,
                                            i.balance,
                                            "0"
                                        )
                                    )
                                }
                            }, {
                                cache.keySync = null
                            })
                    }
                }, {
                    Timber.e(it.localizedMessage)
                    cache.keySync = null
                })
        } else {
            // With the key already set, pending additions are retried whenever any exist. Pending
            // deletions are retried only when the add list is empty, because this is an else-if.
            if (cache.carListId?.isEmpty() == false){
                cache.carListId?.forEach { cardId ->
                    syncInteractor.addUserCard(phone, cardId)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .subscribe({
                            // On success the id is dropped from the list as it stands at that
                            // moment, so removals made by other callbacks in the meantime are
                            // kept.
                            cache.carListId = cache.carListId?.filter { it != cardId }?.toMutableList()
                        }, {
                            // On failure the current list is copied and the id is appended only if
                            // it is absent, which keeps duplicates out. For example, with [a, b]
                            // pending, a second failure for a leaves [a, b].
                            var tempList = mutableListOf<String>()
                            cache.carListId?.let {
                                tempList.addAll(it)
                            }
                            if (cardId !in tempList) tempList.add(cardId)
                            cache.carListId = tempList
                        })
                }
            } else if (cache.cardDeleteList?.isEmpty() == false){
                // Uses the same retry scheme as the add list, applied to ids whose server-side
                // deletion failed earlier.
                cache.cardDeleteList?.forEach { cardId ->
                    syncInteractor.deleteUserCard(phone, cardId)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .subscribe({
                            cache.cardDeleteList = cache.cardDeleteList?.filter { it != cardId }?.toMutableList()
                        }, {
                            var tempList = mutableListOf<String>()
                            cache.cardDeleteList?.let {
                                tempList.addAll(it)
                            }
                            if (cardId !in tempList) tempList.add(cardId)
                            cache.cardDeleteList = tempList
                        })
                }
            }
        }
    }

    /**
     * Refreshes every card from the server first, so the sum uses current balances and the local
     * rows are rewritten along the way.
     */
    fun getTotalBalance(): Single<Long> =
        refreshCardsInfo().map(TotalBalanceMapper)

    fun cardRegistration(params: CardRegistrationRequest): Single<CardRegistration> {
        val request = BaseRequest(
            id = 1,
            method = "paysys.card_registration",
            params = params,
        )

        val header = rpcTools.makeAuthHeader()

        // The request is serialized only to compute the hash. The same request object is then
        // passed to the API together with the header that was hashed.
        val adapter: JsonAdapter<BaseRequest<CardRegistrationRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, CardRegistrationRequest::class.java))
        val str = adapter.toJson(request)

        return api.cardRegistration(
            req = request,
            auth = header,
            hash = rpcTools.getSdkHash(str, header)
        )
            .map {
                // A failure response is written to the SDK log with its method name and params and
                // then thrown as a ServerError, which reaches the subscriber's error callback.
                // Otherwise the result is emitted.
                if (it.isFailure) {
                    logStorage.writeLog(it.error, "Server", "card_registration", params )
                    throw ServerError(it.error!!)
                }
                it.result!!
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Leaving the card number or expiry at its empty default stores the card with hash "0".
     */
    fun cardRegistrationConfirm(
        params: CardRegistrationConfirmRequest,
        cardNumber: String = "",
        cardExpire: String = ""
    ): Single<CardInfo> {
        val request = BaseRequest(
            id = 1,
            method = "paysys.card_confirm",
            params = params,
        )

        val header = rpcTools.makeAuthHeader()

        val adapter: JsonAdapter<BaseRequest<CardRegistrationConfirmRequest>> =
            moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, CardRegistrationConfirmRequest::class.java))
        val str = adapter.toJson(request)

        return api.cardRegistrationConfirm(
            req = request,
            auth = header,
            hash = rpcTools.getSdkHash(str, header)
        )
            .map {
                if (it.isFailure) {
                    logStorage.writeLog(
                        it.error,
                        "Server",
                        "card_confirm",
                        params
                    )
                    throw ServerError(it.error!!)
                }
                // The MD5 of the number and expiry is what checkCards later looks a card up by. If
                // either value is empty, "0" is stored and the card cannot be found that way.
                val cardHash: String = if (cardNumber.isNotEmpty() && cardExpire.isNotEmpty()) {
                    rpcTools.makeMd5Hash(cardNumber, cardExpire)
                } else {
                    "0"
                }
                // The token may be absent. In that case nothing is written to token storage and
                // only a debug line is logged.
                val cardToken: String? = it.result!!.cardToken

                CardInfo(
                    id = it.result!!.cardData.id,
                    username = it.result!!.cardData.username,
                    pan = it.result!!.cardData.pan,
                    expiry = it.result!!.cardData.expiry,
                    status = it.result!!.cardData.status,
                    phone = it.result!!.cardData.phone,
                    fullName = it.result!!.cardData.fullName,
                    balance = it.result!!.cardData.balance,
                    cardHash = cardHash
                ).apply {
                    // Linking the card to the account is not awaited. On success
                    // PendingCardIdRemover receives the card id. On failure CardListIdUpdater
                    // receives the card and extends the pending list that syncCards retries.
                    syncInteractor.addUserCard(it.result!!.cardData.phone, it.result!!.cardData.id)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .subscribe(PendingCardIdRemover(this@CardInteractor, id), CardListIdUpdater(SaveCardFunction(this@CardInteractor), this))
                    // The card is saved locally whatever the outcome of the account link, because
                    // that call runs on its own.
                    cardInfoDao.addCard(this)
                    cardToken?.let { token ->
                        Timber.d("Setting token")
                        tokensStorage.setToken(id, token)
                    } ?: Timber.d("Remove token")
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Computes the same MD5 of number and expiry that cardRegistrationConfirm stores and asks the
     * DAO whether a card with it exists.
     */
    fun checkCards(cardNumber: String, cardExpire: String) =
        cardInfoDao.checkIsCardExists(rpcTools.makeMd5Hash(cardNumber, cardExpire))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun checkExistsCard(
        cardNumber: String,
        cardExpire: String
    ): Single<List<CardInfo>> =
        getAllCards()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * The server deletion is started inside the runnable but not awaited, so the Completable
     * completes right away. A later failure adds the id to cardDeleteList for syncCards, and a
     * success removes it from that list.
     */
    fun deleteCard(card: CardInfo) =
        Completable.fromRunnable {
            syncInteractor.deleteUserCard(card.phone, card.id)
                .subscribe ({
                    cache.cardDeleteList = cache.cardDeleteList?.filter { it != card.id }?.toMutableList()
                }, {
                    val list = mutableListOf<String>()
                    cache.cardDeleteList?.let {
                        list.addAll(it)
                    }
                    list.add(card.id)
                    cache.cardDeleteList = list
                })
        }.doOnTerminate {
            // doOnTerminate runs on completion and on error alike, so the local row and the card's
            // token are removed in both cases.
            cardInfoDao.deleteCard(card)
            tokensStorage.remove(card.id)
        }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    fun getAllCards(): Single<List<CardInfo>> =
        cardInfoDao.getAllCards()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getAllCardsIds(): Single<List<String>> =
        cardInfoDao.getAllCardsIds()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * An empty id list yields an empty list immediately, with no server call and no scheduler
     * switch.
     */
    fun getCardsInfo(params: CardInfoRequest): Single<List<CardInfoResponse>> {
        val request = BaseRequest(
            id = 1,
            method = "paysys.cards_info",
            params = params,
        )

        val header = rpcTools.makeAuthHeader()
        return if (params.cardIds.isNotEmpty()) {
            val adapter: JsonAdapter<BaseRequest<CardInfoRequest>> =
                moshi.adapter(Types.newParameterizedType(BaseRequest::class.java, CardInfoRequest::class.java))
            val str = adapter.toJson(request)

            api.cardsInfo(
                req = request,
                auth = header,
                hash = rpcTools.getSdkHash(str, header)
            )
                .map {
                    if (it.isFailure) {
                        logStorage.writeLog(
                            it.error,
                            "Server",
                            "cards_info",
                            params
                        )
                        throw ServerError(it.error!!)
                    }
                    it.result!!
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
        } else {
            Single.fromCallable(EmptyCardsCallable)
        }
    }

    /**
     * If no token is stored for the id, the !! throws inside the callable and the Single emits
     * that error.
     */
    fun getToken(cardId: String): Single<String> =
        Single.fromCallable { tokensStorage.getToken(cardId)!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Fetches one card and then moves to the io scheduler for the database reads and writes. If
     * the server returns an empty list, first() throws and the Single fails.
     */
    fun refreshCardInfo(cardId: String): Single<CardInfoResponse> =
        getCardsInfo(CardInfoRequest(listOf(cardId)))
            .observeOn(schedulers.io())
            .map {
                val cardInfoResponse = it.first()
                val cardDb = cardInfoDao.getCardById(cardInfoResponse.id)

                // A stored token is dropped when the phone differs. This includes a card missing
                // from the database, because its null phone never equals the server value.
                if (cardDb?.phone != cardInfoResponse.phone) {
                    tokensStorage.remove(cardInfoResponse.id)
                }

                // Only cards already in the database are updated, and they keep their local
                // cardHash because the server response carries none. An unknown card is returned
                // but not saved.
                if (cardDb != null) {
                    cardInfoDao.updateCard(
                        CardInfo(
                            id = cardInfoResponse.id,
                            username = cardInfoResponse.username,
                            pan = cardInfoResponse.pan,
                            expiry = cardInfoResponse.expiry,
                            status = cardInfoResponse.status,
                            phone = cardInfoResponse.phone,
                            fullName = cardInfoResponse.fullName,
                            balance = cardInfoResponse.balance,
                            cardHash = cardDb.cardHash
                        )
                    )
                }

                return@map cardInfoResponse
            }
            .observeOn(schedulers.ui())

    /**
     * Chains local ids into a server request, rewrites the matching rows, then re-reads every card
     * from the database. The result is therefore the full local list, including cards the server
     * did not return.
     */
    fun refreshCardsInfo(): Single<List<CardInfo>> =
        getAllCardsIds()
            .map(CardInfoRequestMapper)
            .flatMap { params -> getCardsInfo(params) }
            .observeOn(schedulers.io())
            .map {
                val cards = mutableListOf<CardInfo>()

                it.forEach {
                    val cardDb = cardInfoDao.getCardById(it.id)

                    // Applies the same token rule as refreshCardInfo: a phone change, or no local
                    // row, removes the token.
                    if (cardDb?.phone != it.phone) {
                        tokensStorage.remove(it.id)
                    }

                    // Cards the server returns but the database lacks get cardHash "0". Known
                    // cards keep their stored hash.
                    cards.add(
                        CardInfo(
                            id = it.id,
                            username = it.username,
                            pan = it.pan,
                            expiry = it.expiry,
                            status = it.status,
                            phone = it.phone,
                            fullName = it.fullName,
                            balance = it.balance,
                            cardHash = cardDb?.cardHash ?: "0"
                        )
                    )
                }

                return@map cardInfoDao.updateCards(cards)
            }
            .observeOn(schedulers.ui())
            .flatMap { getAllCards() }

    fun removeToken(cardId: String): Completable =
        Completable.fromRunnable { tokensStorage.remove(cardId) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Stores the card exactly as given, including its cardHash, without telling the server.
     */
    fun saveCard(cardInfo: CardInfo): Completable =
        Completable.fromRunnable { cardInfoDao.addCard(cardInfo) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun saveToken(
        cardId: String,
        cardToken: String
    ): Completable =
        Completable.fromRunnable { tokensStorage.setToken(cardId, cardToken) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Wraps the id list unchanged. An empty list leads getCardsInfo to skip the server.
     */
    private object CardInfoRequestMapper : Function<List<String>, CardInfoRequest> {
        override fun apply(t: List<String>): CardInfoRequest = CardInfoRequest(t)
    }

    /**
     * Exposes the same MD5 that is stored as cardHash and used by checkCards.
     */
    fun getHash(cardNumber: String, cardExpire: String): String = rpcTools.makeMd5Hash(cardNumber, cardExpire)
}
