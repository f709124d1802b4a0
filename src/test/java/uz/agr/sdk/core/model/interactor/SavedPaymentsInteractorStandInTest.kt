package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedPaymentsInteractorStandInTest : StandInTest() {

    @Test
    fun savedPaymentIsListedWithItsForm() {
        val saved = scope.getInstance(SavedPaymentsInteractor::class.java)

        val id = saved.addToSavedPayments(AddToSavedPaymentsRequest(PHONE, "Mum's phone", BEELINE.toMutableMap())).blockingGet().id
        val listed = saved.getSavedPaymentsRequest(GetSavedPaymentsRequest(PHONE)).blockingGet().single()

        assertEquals(id, listed.id)
        assertEquals("Mum's phone", listed.title)
        assertEquals("Beeline", listed.name)
        assertEquals("901112233", listed.account)
        assertEquals(BEELINE, listed.vendorForm)
    }
}
