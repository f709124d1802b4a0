package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SDKLogInteractorStandInTest : StandInTest() {

    @Test
    fun failedCallIsLoggedThenUploadedAndCleared() {
        scope.getInstance(P2PInteractor::class.java).p2pConfirm(P2PConfirmRequest(1, "123456")).test().await()
        val logs = scope.getInstance(SDKLogInteractor::class.java)
        val logged = scope.getInstance(SDKLogsStorage::class.java).getLogs().single()

        assertTrue(logs.sendSdkLog()!!.blockingGet())

        assertTrue(logged, logged.contains("remittance_p2p_confirm") && logged.contains("Transaction not found"))
        assertNull(logs.sendSdkLog())
    }
}
