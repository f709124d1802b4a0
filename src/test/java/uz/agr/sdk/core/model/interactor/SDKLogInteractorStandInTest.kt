package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SDKLogInteractorStandInTest : StandInTest() {

    @Test
    fun failedCallIsLoggedThenUploadedAndCleared() {
        scope.getInstance(P2PInteractor::class.java).p2pConfirm(P2PConfirmRequest(1, "123456")).test().await()
        val logs = scope.getInstance(SDKLogInteractor::class.java)

        assertTrue(logs.sendSdkLog()!!.blockingGet())

        val uploaded = server.errorLogs().single().toString()
        assertTrue(uploaded, uploaded.contains("remittance_p2p_confirm") && uploaded.contains("Transaction not found"))
        assertNull(logs.sendSdkLog())
    }
}
