package uz.agr.sdk.core.model.interactor

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.ui.SdkFlowHost

/** The screens send the stored error logs as they open; here the upload and clearing of a stored log. */
@RunWith(RobolectricTestRunner::class)
class SDKLogInteractorStandInTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    @Test
    fun storedLogIsUploadedThenCleared() {
        runCatching { host.await(host.scope.getInstance(P2PInteractor::class.java).p2pConfirm(P2PConfirmRequest(1, "123456"))) }
        val logs = host.scope.getInstance(SDKLogInteractor::class.java)

        assertTrue(host.await(logs.sendSdkLog()!!))
        assertNull(logs.sendSdkLog())
    }
}
