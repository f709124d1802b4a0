package uz.agr.sdk.core.model.data.cache

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.ErrorInfoLog
import uz.agr.sdk.core.entity.server.ErrorResponse

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SDKLogsStorageTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun logsAreKeptInOrderAsGsonJsonUntilCleared() {
        val storage = SDKLogsStorage(context)
        storage.writeLog(ErrorResponse("-32400", "No cards"), "Server", "monitoring", mapOf("phone" to "998901234567"))
        storage.writeLog("timeout", "Local", "FastPayPresenter: onClickPay", "shown")

        // a later instance (another injection) reads the same store, the way SDKLogInteractor parses it
        val logs = SDKLogsStorage(context).getLogs().map { Gson().fromJson(it, ErrorInfoLog::class.java) }
        assertEquals(2, logs.size)
        with(logs[0]) {
            assertEquals("monitoring", method)
            assertEquals("Server", serverName)
            assertEquals("-32400: No cards", message)
            assertEquals("""{"phone":"998901234567"}""", params)
            assertTrue(time > 0)
        }
        with(logs[1]) {
            assertEquals("FastPayPresenter: onClickPay", method)
            assertEquals("timeout", message)
            assertEquals("shown", params)
        }

        storage.setLogs(emptyList())
        assertTrue(SDKLogsStorage(context).getLogs().isEmpty())
    }
}
