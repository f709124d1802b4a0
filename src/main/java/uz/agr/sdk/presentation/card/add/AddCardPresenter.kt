/*
 * Checks whether an entered card is already stored, registers it if not, and opens SMS
 * confirmation. checkCardExists compares a hash of the card number and expiry with the hash of
 * every stored card. It then either shows a duplicate-card dialog or calls registerCard. When
 * registration succeeds, registerCard starts a new navigation chain at the confirm screen. Errors
 * from each step go to ErrorHandler with their own action.
 */
package uz.agr.sdk.presentation.card.add

import moxy.InjectViewState

import javax.inject.Inject

import uz.agr.sdk.AddCardRegistrationErrorAction
import uz.agr.sdk.AddCardShowErrorAction
import uz.agr.sdk.CardConfirmScreen
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.add.AddCardView

@InjectViewState
class AddCardPresenter @Inject constructor(
    val interactor: CardInteractor,
    val sdkLogsStorage: SDKLogsStorage,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @param: PhoneNumber val phoneNumber: String
) : BasePresenter<AddCardView>() {

    fun checkCardExists(cardNumber: String, cardExpire: String) {
        viewState.showEmptyProgress(true)

        // The hash is computed once before subscribing, so every stored card is compared against
        // the same value.
        val cardHash = interactor.getHash(cardNumber, cardExpire)
        val disposable = interactor.getAllCards()
                .subscribe({
                    // A card counts as new only if no stored card has a matching hash; with stored
                    // hashes [a, b] and a computed hash b, the dialog opens instead.
                    if (it.filter {
                                it.cardHash == cardHash
                            }.isEmpty()) {
                        // The progress shown at the start stays on here and is cleared by
                        // registerCard when its request terminates.
                        registerCard(cardNumber, cardExpire)
                    } else {
                        viewState.showEmptyProgress(false)
                        viewState.showDialog(true)
                    }
                }, {
                    errorHandler.proceed(
                            it,
                            AddCardRegistrationErrorAction(CardRegistrationErrorHandler(), it)
                    )
                })
        connect(disposable)
    }

    fun registerCard(cardNumber: String, cardExpire: String) {
        val disposable = interactor.cardRegistration(CardRegistrationRequest(
                phoneNumber,
                cardNumber,
                cardExpire
        ))
                .doOnSubscribe { viewState.showEmptyError(false, null) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({

                    // newChain starts a fresh navigation chain at the confirm screen, passing the
                    // card id and masked phone from the response along with the entered data.
                    router.newChain(CardConfirmScreen(
                            it.cardId,
                            cardNumber,
                            cardExpire,
                            phoneNumber,
                            it.maskedPhoneNumber
                    ))
                }, {
                    errorHandler.proceed(
                            it,
                            AddCardShowErrorAction(CardAddErrorHandler())
                    )
                })
        connect(disposable)
    }

    /** Owner handed to the card-check error action. */
    inner class CardRegistrationErrorHandler {
        /**
         * Resolved on each read, so the error action reaches the presenter that started the
         * request.
         */
        val outer: AddCardPresenter get() = this@AddCardPresenter
    }

    /** Owner handed to the registration error action. */
    inner class CardAddErrorHandler {
        val outer: AddCardPresenter get() = this@AddCardPresenter
    }
}
