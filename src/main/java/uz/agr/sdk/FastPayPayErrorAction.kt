package uz.agr.sdk

import uz.agr.sdk.presentation.fast_action.FastPayPresenterOwner

class FastPayPayErrorAction(
    private val owner: FastPayPresenterOwner,
    private val error: Throwable
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        (owner.presenter.viewState as MerchantPaymentView).showBlockingProgress(false)

        // formParams, not the message, is logged as the error code.
        owner.presenter.sdkLogsStorage.writeLog(
            log = error.localizedMessage ?: message,
            priority = "Local",
            tag = "FastPayPresenter: onClickPay",
            errorCode = owner.presenter.formParams
        )

        (owner.presenter.viewState as MerchantPaymentView).showError(true, message)
    }

}
