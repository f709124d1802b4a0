/*
 * Checks how ErrorHandler turns failures into user-facing texts through a ResourceManager. The
 * config runs a plain Application instead of the manifest's, so only the resources are needed.
 */
package uz.agr.sdk.coreui.presentation

import android.app.Application
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorHandlerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val handler = ErrorHandler(ResourceManager(context))

    /**
     * proceed hands its text to the callback; if the callback never runs, the result stays an
     * empty string and the assertions fail.
     */
    private fun messageFor(error: Throwable): String {
        var message = ""
        handler.proceed(error) { message = it }
        return message
    }

    @Test
    fun httpCodesAndNetworkFailuresBecomeUserTexts() {
        // A 404 with an empty body maps to the not-found text.
        val notFound = HttpException(Response.error<Any>(404, "".toResponseBody(null)))
        assertEquals(context.getString(R.string.agr_not_found_error), messageFor(notFound))

        // 418 has no text of its own, so it falls through to the unknown-error text.
        val teapot = HttpException(Response.error<Any>(418, "".toResponseBody(null)))
        assertEquals(context.getString(R.string.agr_unknown_error), messageFor(teapot))

        // A network failure keeps its own message; only without one is the generic text shown.
        assertEquals("timeout", messageFor(IOException("timeout")))
        // IOException() has a null message, so the generic network text is used.
        assertEquals(context.getString(R.string.agr_network_error), messageFor(IOException()))
    }
}
