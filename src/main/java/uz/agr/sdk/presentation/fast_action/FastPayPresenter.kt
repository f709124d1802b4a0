/*
 * Drives a quick payment to a vendor chosen either from an operator code typed into the input or
 * from an injected type id. On first attach it loads the user's cards and shows the merchant
 * account. checkVendorForm then builds the form fields, validates them with the server and moves
 * on to card payment. The form fields, the chosen vendor and the last account sit in shared fields
 * that checkVendorForm writes and that payWithCardId, payWithCardToken and addToSavedPayments
 * read, so a check has to run before any of them. Payment tries a card token when the card's phone
 * matches the injected phone number, and falls back to paying by card id.
 */
package uz.agr.sdk.presentation.fast_action

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.FastBalanceConfirmScreen
import uz.agr.sdk.FastPayConfirmConsumer
import uz.agr.sdk.FastPayErrorAction
import uz.agr.sdk.FastPayErrorConsumer
import uz.agr.sdk.FastPayPaymentErrorConsumer
import uz.agr.sdk.FastPayCheckCardsErrorConsumer
import uz.agr.sdk.FastPayListConsumer
import uz.agr.sdk.FastPayPayErrorAction
import uz.agr.sdk.FastPayServerErrorHandler
import uz.agr.sdk.FastPayTokenConsumer
import uz.agr.sdk.MerchantPaymentView
import uz.agr.sdk.R
import uz.agr.sdk.core.di.Account
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.tuple.Tuple3
import uz.agr.sdk.core.entity.tuple.Tuple5
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.formatPhoneNumber
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.network.NetworkManager

@InjectViewState
class FastPayPresenter @Inject constructor(
    private val cardInteractor: CardInteractor,
    private val vendorInteractor: VendorInteractor,
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    val errorHandler: ErrorHandler,
    val resourceManager: ResourceManager,
    private val networkManager: NetworkManager,
    val router: FlowRouter,
    val sdkLogsStorage: SDKLogsStorage,
    @PhoneNumber val phoneNumber: String,
    @VendorId val typeId: PrimitiveWrapper<Int>,
    @Account val value: String
) : BasePresenter<MerchantPaymentView>() {

    /**
     * Holds the vendor id, display name and logo resource. checkVendorForm sets it, and
     * payWithCardId reads the name and the logo, which is 0 for an unknown operator code.
     */
    var vendorInfo: Tuple3? = null
    /**
     * When it is non-null, addToSavedPayments passes it to showSuccessFull after a save succeeds.
     */
    var pendingSavedPayment: Tuple5? = null
    /**
     * Picks the branch in checkVendorForm: true takes the vendor from digits in the input, false
     * takes it from the injected typeId.
     */
    var prefixedInput = false
    /**
     * Cleared and rebuilt on each online checkVendorForm, and passed to the pay and save requests,
     * so those requests carry the fields of the most recent check.
     */
    var formParams = HashMap<String, String>()
    private val requestExtras = HashMap<String, String>()
    /**
     * The account sent by the last check: the trimmed input after its first three characters in
     * prefixed mode, otherwise the injected value.
     */
    var lastAccount: String = ""

    /**
     * When offline, no request is made and a network error with an empty message is shown. Refresh
     * errors go to FastPayErrorConsumer.
     */
    fun refreshCardsIfOnline() {
        if (networkManager.isOnline()) {
            connect(
                cardInteractor.refreshCardsInfo()
                    .doOnSubscribe { viewState.showCardProgress(true) }
                    .doAfterTerminate { viewState.showCardProgress(false) }
                    .subscribe({ viewState.showCardsList(it) }, FastPayErrorConsumer(this))
            )
        } else {
            viewState.showErrorNetwork(true, "")
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        connect(cardInteractor.getAllCards()
            .doOnSubscribe { viewState.showBlockingProgress(true) }
            // Hidden before the result is shown: the no-cards dialog takes the progress dialog's
            // place, so hiding the progress afterwards would close it.
            .doOnEvent { _, _ -> viewState.showBlockingProgress(false) }
            .subscribe(FastPayListConsumer<List<CardInfo>>(this), FastPayCheckCardsErrorConsumer(this)))

        // Type ids 3 and 4 show the account unformatted with flag false, and every other id shows
        // it formatted as a phone number with flag true.
        when (typeId.value) {
            3, 4 -> viewState.setMerchantValue(value, false)
            else -> viewState.setMerchantValue(value.formatPhoneNumber(false), true)
        }
    }

    /**
     * In prefixed mode newValue must be at least 5 characters long, and its characters at index 3
     * and 4 must be digits, or substring or toInt throws. For example, any three characters
     * followed by 901234567 give regionCode 90 (Beeline, 100080), the amount under "summa", and
     * phone_number=901234567.
     */
    fun checkVendorForm(cardInfo: CardInfo?, amount: Long, newValue: String) {
        if (networkManager.isOnline()) {
            formParams.clear()
            if (prefixedInput) {
                // The host is the trimmed text after the three-character prefix, while the region
                // code is cut from the untrimmed string, so the digits must start exactly at index
                // 3.
                val clearHost = newValue.substring(3, newValue.length)
                val host = clearHost.trim()

                // Operator code is taken from the two digits after the prefix
                val regionCode = newValue.substring(3, 5)
                val operatorCode = regionCode.toInt()
                // Codes with no match get vendor id -100001, the name Unknown and logo 0 from
                // getOperatorLogo.
                vendorInfo = when (regionCode.toInt()) {
                    71 -> Tuple3(
                        "100406",
                        "TShTT Абонентская плата",
                        getOperatorLogo(operatorCode)
                    )
                    90 -> Tuple3("100080", "Beeline", getOperatorLogo(operatorCode))
                    91 -> Tuple3("100080", "Beeline", getOperatorLogo(operatorCode))
                    93 -> Tuple3("100081", "Ucell", getOperatorLogo(operatorCode))
                    94 -> Tuple3("100081", "Ucell", getOperatorLogo(operatorCode))
                    95 -> Tuple3("100243", "Uztelekom CDMA", getOperatorLogo(operatorCode))
                    97 -> Tuple3("100082", "UMS", getOperatorLogo(operatorCode))
                    98 -> Tuple3("100083", "Perfectum", getOperatorLogo(operatorCode))
                    99 -> Tuple3("100240", "Uztelekom GSM", getOperatorLogo(operatorCode))
                    else -> Tuple3("-100001", "Unknown", getOperatorLogo(operatorCode))
                }

                // Codes 99, 95, 71 and 97 send the amount under "amount". Every other code,
                // including 90 and unknown codes, sends it under "summa". In both cases the Long
                // is written as a decimal string.
                if (regionCode.toInt() == 99 ||
                    regionCode.toInt() == 95 ||
                    regionCode.toInt() == 71 ||
                    regionCode.toInt() == 97)
                    formParams.put("amount", "$amount")
                else
                    formParams.put("summa", "$amount")

                formParams.put("vendor_id", vendorInfo!!.first.toString())

                // Code 71 adds type=1, matching typeId 5 in the other branch, and both map to
                // vendor 100406.
                if (regionCode.toInt() == 71) {
                    formParams.put("type", "1")
                }

                // Codes 99, 95 and 71 send the host as "account", 90 and 91 send it as
                // "phone_number", and all others (93, 94, 97, 98 and unknown codes) send it as
                // "clientid".
                when (regionCode.toInt()) {
                    99, 95, 71 -> formParams.put("account", host)
                    90, 91 -> formParams.put("phone_number", host)
                    else -> formParams.put("clientid", host)
                }

                lastAccount = host
            } else {
                // Every type id uses the Uztelekom logo, and an unmatched id falls back to the
                // same tuple as id 1.
                vendorInfo = when (typeId.value) {
                    1 -> Tuple3(
                        "100240",
                        "Uztelekom GSM",
                        R.drawable.agr_logo_uztelekom
                    )
                    2 -> Tuple3(
                        "100243",
                        "Uztelekom CDMA",
                        R.drawable.agr_logo_uztelekom
                    )
                    3 -> Tuple3("100404", "Uzonline", R.drawable.agr_logo_uztelekom)
                    4 -> Tuple3("100405", "Uzonline IPTV", R.drawable.agr_logo_uztelekom)
                    5 -> Tuple3(
                        "100406",
                        "TShTT Абонентская плата",
                        R.drawable.agr_logo_uztelekom
                    )
                    else -> Tuple3("100240", "Uztelekom GSM", R.drawable.agr_logo_uztelekom)
                }

                // This branch ignores newValue: it always uses the "amount" key and sends the
                // injected account value.
                formParams.put("amount", "$amount")
                formParams.put("vendor_id", vendorInfo!!.first.toString())

                if (typeId.value == 5) {
                    formParams.put("type", "1")
                }
                formParams.put("account", value)
                lastAccount = value
            }

            // Blocking progress is shown before the check and is not hidden here. On success the
            // flow goes to payWithSavedCard, which does nothing when cardInfo is null.
            viewState.showBlockingProgress(true)
            val request = VendorFormCheckRequest(formParams)
            connect(
                vendorInteractor.vendorFormCheck(request)
                    .doOnSubscribe { viewState.showErrorNetwork(false, "") }
                    .subscribe({
                        payWithSavedCard(cardInfo)
                    },
                        { error ->
                            errorHandler.proceed(error, FastPayPayErrorAction(this, error))
                        })
            )
        } else {
            // Offline, the fields from the previous check are left as they were, and the localized
            // no-connection text is shown.
            viewState.showErrorNetwork(
                true,
                resourceManager.getString(R.string.agr_no_connection)
            )
        }
    }

    fun payWithSavedCard(info: CardInfo?) {
        if (info != null) {
            // A card whose phone equals the injected phone number first tries the token path, and
            // a failure to get the token falls back to paying by card id. Any other card is paid
            // by id directly.
            if (info.phone == phoneNumber) {
                connect(
                    vendorInteractor.getCardToken(info.id)
                        .doOnSubscribe { viewState.showBlockingProgress(true) }
                        .subscribe(FastPayTokenConsumer(this, info),
                            { payWithCardId(info.id) })
                )
            } else {
                payWithCardId(info.id)
            }
        }
    }

    fun payWithCardToken(cardId: String, token: String) {
        // The request is built from the current formParams, requestExtras and phoneNumber. Success
        // goes to FastPayConfirmConsumer and failure to FastPayPaymentErrorConsumer, and blocking
        // progress is hidden after either.
        val request = VendorPayWithCardTokenRequest(cardId, formParams, requestExtras, phoneNumber)
        connect(
            vendorInteractor.vendorPayWithCardTokenRequest(request, token)
                .doAfterTerminate { viewState.showBlockingProgress(false) }
                .subscribe(FastPayConfirmConsumer<VendorPayConfirmResponse>(this), FastPayPaymentErrorConsumer(this))
        )
    }

    fun payWithCardId(cardId: String) {
        val request = VendorPayWithCardIdRequest(cardId, formParams, requestExtras, phoneNumber)
        connect(
            vendorInteractor.vendorPayWithCardIdRequest(request)
                .doOnSubscribe { viewState.showBlockingProgress(true) }
                .doAfterTerminate { viewState.showBlockingProgress(false) }
                .subscribe({
                    // vendorInfo must already be set by checkVendorForm, because its logo is cast
                    // to a non-null Int. The last argument shows lastAccount formatted as a phone
                    // number only when it has 9 characters: for example "901234567" is formatted,
                    // while a 5-character account shows the injected value instead.
                    router.newChain(
                        FastBalanceConfirmScreen(
                            it.getBankTransactionId(),
                            it.phoneNumber,
                            it.timeOut,
                            vendorInfo?.second.toString(),
                            vendorInfo?.third as Int,
                            if (lastAccount.length == 9)
                                lastAccount.formatPhoneNumber(true) else value
                        )
                    )
                }, { error ->
                    errorHandler.proceed(error, FastPayServerErrorHandler(this, error))
                })
        )
    }

    fun addToSavedPayments(title: String) {
        // The saved payment reuses formParams, so it stores the fields of the last checked payment
        // under the given title.
        val request = AddToSavedPaymentsRequest(phoneNumber, title, formParams)

        connect(savedPaymentsInteractor.addToSavedPayments(request)
            .doOnSubscribe { viewState.showProgress(true) }
            .doAfterTerminate { viewState.showProgress(false) }
            .subscribe({
                if (pendingSavedPayment != null) viewState.showSuccessFull(pendingSavedPayment!!)
                viewState.showMessage(resourceManager.getString(R.string.agr_data_saved))
            }, { error -> errorHandler.proceed(error, FastPayErrorAction(this, error)) }))
    }

    // Logo of the mobile operator for its code, 0 when the code is unknown
    fun getOperatorLogo(operatorCode: Int): Int {
        // The result is stored as vendorInfo's logo. Codes 71, 95 and 99 share the Uztelekom logo,
        // and 90/91 and 93/94 share their logos in pairs.
        return when (operatorCode) {
            71 -> R.drawable.agr_logo_uztelekom
            90 -> R.drawable.agr_logo_beeline
            91 -> R.drawable.agr_logo_beeline
            93 -> R.drawable.agr_logo_ucell
            94 -> R.drawable.agr_logo_ucell
            95 -> R.drawable.agr_logo_uztelekom
            97 -> R.drawable.agr_logo_ums
            98 -> R.drawable.agr_log_perfectum
            99 -> R.drawable.agr_logo_uztelekom
            else -> 0
        }
    }
}
