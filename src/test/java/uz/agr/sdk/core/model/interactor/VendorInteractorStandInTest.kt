package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.vendor.InternalVendorsRequest
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.model.data.database.CardInfoDao

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VendorInteractorStandInTest : StandInTest() {

    private val vendors by lazy { scope.getInstance(VendorInteractor::class.java) }

    @Test
    fun catalogueAndVendorFormLoad() {
        val categories = vendors.getCategoriesWithVendors().blockingGet()
        val internal = vendors.getInternalVendors(InternalVendorsRequest()).blockingGet()
        val vendor = vendors.getVendorByIdRequest(100500).blockingGet()
        val form = vendors.getVendorForm(VendorFormRequest(100500)).blockingGet().associateBy { it.key }

        assertEquals("Mobile operators", categories.first().title)
        assertTrue(categories.first().vendors.any { it.id == 100080 })
        assertEquals(6, internal.first().childVendors!!.size)
        assertEquals("Hududgaz", vendor.shortName)
        assertEquals("input", form.getValue("account").element)
        assertEquals(listOf("1", "2"), form.getValue("region").options!!.map { it.value })
        assertEquals(listOf("21", "22"), form.getValue("district").optionsMap!!.getValue("2").map { it.value })
        assertEquals("https://example.org/offer", form.getValue("offer").link)
        assertTrue(form.getValue("info").text!!.startsWith("<b>"))
    }

    @Test
    fun checkedFormIsPaidWithAnotherCardWhichIsThenSaved() {
        val checked = vendors.vendorFormCheck(VendorFormCheckRequest(BEELINE)).blockingGet().single()
        val additional = checked.additionalForm.associate { it.key to it.value }

        val prepared = vendors.vendorPayWithAnotherCard(
            VendorPayWithAnotherCardRequest(OTHER_PAN, OTHER_EXPIRE, true, PHONE, BEELINE, additional)
        ).blockingGet()
        val details = vendors.vendorPayConfirm(
            VendorPayConfirmRequest(VendorPayConfirmRequest.ConfirmFormRequest(lastCode(), prepared.getBankTransactionId()))
        ).blockingGet()

        assertEquals("pam.prepare_pay", checked.requestMethod)
        assertEquals(prepared.getBankTransactionId().toString(), details.bank_transaction_id)
        assertEquals(15_000.0, details.amount, 0.0)
        // The card paid with is saved in the background from the confirm reply.
        val dao = scope.getInstance(CardInfoDao::class.java)
        val saved = waitFor { dao.getAllCards().blockingGet().singleOrNull() }
        assertEquals("860043******1111", saved.pan)
        assertEquals(120_000_00L - 15_000_00L, saved.balance)
    }

    @Test
    fun savedCardPaysAtOnceWithItsToken() {
        val card = addCard()
        val token = vendors.getCardToken(card.id).blockingGet()

        val paid = vendors.vendorPayWithCardTokenRequest(VendorPayWithCardTokenRequest(card.id, BEELINE, emptyMap(), PHONE), token)
            .blockingGet()

        assertEquals("860012******9012", paid.details.masked_card_number)
        assertEquals(500_000_00L - 15_000_00L, vendors.refreshCardInfo(card.id).blockingGet().balance)
    }
}
