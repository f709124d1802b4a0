/*
 * Drives the P2P transfer screen. On first attach it sends stored SDK logs and starts showing each
 * receiver from the receiver stream. It then looks up transfer info for a card number and hands
 * the result to the view. A successful lookup is cached in p2pInfo and cardNumber, and its
 * commission entries are rebuilt into commissions. loadP2PInfo reuses that cache when the same
 * number is asked for again. startTransfer acts only after a successful lookup, opening a new
 * chain with the cached info and commissions. Every subscription is passed to connect from
 * BasePresenter.
 */
package uz.agr.sdk.presentation.p2p

import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import uz.agr.sdk.P2PClearCacheLambda
import uz.agr.sdk.P2PInfoScreen
import uz.agr.sdk.P2PReceiverStream
import uz.agr.sdk.P2PView
import uz.agr.sdk.core.entity.p2p.Commissions
import uz.agr.sdk.core.entity.p2p.P2PInfo
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.P2PInteractor
import uz.agr.sdk.core.model.interactor.SDKLogInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class P2PPresenter @Inject constructor(
    private val interactor: P2PInteractor,
    private val cardInteractor: CardInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    val sdkLogInteractor: SDKLogInteractor,
    private val p2pReceiverController: P2PReceiverStream
) : BasePresenter<P2PView>() {

    /**
     * Last successful lookup result. It is null before any lookup and after a failed one, and a
     * null value makes startTransfer do nothing.
     */
    private var p2pInfo: P2PInfo? = null
    /**
     * Card number that produced p2pInfo, set only on success. After a failure the old number
     * stays, but p2pInfo is null, so the cache check still fails.
     */
    private var cardNumber: String? = null

    /**
     * Commission rows rebuilt on every successful lookup and emptied on failure. startTransfer
     * passes them to P2PInfoScreen.
     */
    private val commissions = ArrayList<Commissions>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // sendSdkLog may return null, so there may be nothing to subscribe to. Its errors are never
        // shown to the user; they clear the stored logs.
        val clearCacheDisposable = sdkLogInteractor.sendSdkLog()
            ?.subscribe(
                { },
                { error ->
                    errorHandler.proceed(error, P2PClearCacheLambda(this))
                }
            )
        clearCacheDisposable?.let { connect(it) }
        // Each emitted receiver is shown on the view while this subscription is connected.
        val disposable = p2pReceiverController.observable.subscribe { p2pReceiver ->
            viewState.showReceiver(true, p2pReceiver)
        }
        connect(disposable)
    }

    fun loadP2PInfo(cardNumber: String) {
        val info = p2pInfo
        // A cache hit needs both the same card number and a non-null result. Asking twice for one
        // number after a success skips the request, while asking after a failure fetches again.
        if (this.cardNumber == cardNumber && info != null) {
            viewState.showEmptyError(false, null)
            viewState.showReceiverInfo(true, info)
        } else {
            // On a cache miss the lookup is made with an empty cardId.
            requestP2PInfo(cardNumber, "")
        }
    }

    /**
     * Can be called directly with a card id, which skips the cache check in loadP2PInfo.
     */
    fun requestP2PInfo(cardNumber: String, cardId: String) {
        val disposable = interactor.getP2PInfo(cardNumber, cardId)
            .doOnSubscribe {
                viewState.showReceiverInfo(false, null)
                viewState.showEmptyError(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe(
                {
                    Timber.d(it.name)
                    // Cleared first so rows from an earlier lookup never mix with these. A null
                    // commissionData leaves the list empty.
                    commissions.clear()
                    it.commissionData?.forEach { commissionData ->
                        // Card number prefix patterns: HUMO cards versus all other cards
                        commissions.add(
                            Commissions(
                                if (commissionData.senderCardName?.contains("humo", true) == true)
                                    "9860" else "8600|6262|2505|5614",
                                if (commissionData.receiverCardName?.contains("humo", true) == true)
                                    "9860" else "8600|6262|2505|5614",
                                commissionData.commission
                            )
                        )
                    }
                    // The cache is updated only on success, after the commissions have been
                    // rebuilt.
                    this.cardNumber = cardNumber
                    p2pInfo = it
                    viewState.showReceiverInfo(true, it)
                },
                {
                    // Dropping the cache makes loadP2PInfo fetch again and keeps startTransfer
                    // inactive until a later success.
                    p2pInfo = null
                    commissions.clear()
                    errorHandler.proceed(it) { message ->
                        viewState.showEmptyError(true, message)
                    }
                }
            )
        connect(disposable)

    }

    /**
     * The cardNumber argument goes to the screen, not the cached one. Nothing happens if no lookup
     * has succeeded.
     */
    fun startTransfer(cardNumber: String, amount: Long, cardId: String) {
        p2pInfo?.let { info ->
            router.newChain(
                P2PInfoScreen(
                    info.name,
                    cardId,
                    cardNumber,
                    info.cardExpire,
                    amount,
                    commissions
                )
            )
        }
    }

    companion object {
        /**
         * Works through the given presenter's card interactor and view state. A null or false
         * shouldShowCard both pass false to showSelectCard; only true passes true.
         */
        fun loadCards(presenter: P2PPresenter, shouldShowCard: Boolean? = true) {
            val loadCardDisposable = presenter.cardInteractor.getAllCards()
                .doOnSubscribe {
                    presenter.viewState.showEmptyProgress(true)
                    presenter.viewState.showEmptyError(false, null)
                }
                .doAfterTerminate {
                    presenter.viewState.showEmptyProgress(false)
                }
                .subscribe(
                    {
                        // Cards that share a pan collapse to the first one. For example, pans A,
                        // B, A give A, B.
                        val resultList = it.distinctBy { userCard ->
                            userCard.pan
                        }
                        presenter.viewState.showSelectCard(shouldShowCard == true)
                        presenter.viewState.showCards(resultList)
                    },
                    {
                        presenter.errorHandler.proceed(it) { message ->
                            presenter.viewState.showEmptyError(true, message)
                        }
                    }
                )
            // The card request is tied to the presenter's own connections, like its other
            // subscriptions.
            presenter.connect(loadCardDisposable)
        }
    }

}
