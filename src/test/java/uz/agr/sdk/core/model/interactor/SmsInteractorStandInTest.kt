package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsInteractorStandInTest : StandInTest() {

    @Test
    fun resentCodeConfirmsThePayment() {
        val card = addCard()
        val vendors = scope.getInstance(VendorInteractor::class.java)
        val id = vendors.vendorPayWithCardIdRequest(VendorPayWithCardIdRequest(card.id, BEELINE, emptyMap(), PHONE))
            .blockingGet().getBankTransactionId()
        val sent = server.sentSms().size

        val resent = scope.getInstance(SmsInteractor::class.java).smsResend(ResendSmsRequest(id)).blockingGet()

        assertEquals(60, resent.data.timeOut)
        assertEquals(sent + 1, server.sentSms().size)
        vendors.vendorPayConfirm(VendorPayConfirmRequest(VendorPayConfirmRequest.ConfirmFormRequest(lastCode(), id))).blockingGet()
    }
}
