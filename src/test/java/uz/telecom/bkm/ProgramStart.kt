package uz.telecom.bkm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.auth.AuthServer
import standin.billing.BillingServer
import toothpick.Toothpick
import uz.telecom.bkm.AppTestSupport.launch
import java.io.File

/**
 * Starts the program: the auth and billing stand-ins on free ports (their addresses set as "bkm.server" and
 * "agr.server" before Robolectric creates App), then App and MainActivity as the launcher would. Prints the texts of
 * the screen MainActivity shows and saves a picture of it to target/screen.png.
 *
 * Run it with `mvn -B -o test -Dtest=ProgramStart` (after one full `mvn -B clean test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStart {

    companion object {
        private var billing: BillingServer? = null

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            val auth = AuthServer.start(0)
            System.setProperty("bkm.server", "http://127.0.0.1:$auth/")
            billing = BillingServer.start(0)
            System.setProperty("agr.server", "http://127.0.0.1:${billing!!.port()}/")
            println("Auth stand-in on http://127.0.0.1:$auth/, billing stand-in on http://127.0.0.1:${billing!!.port()}/")
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            Toothpick.reset() // the SDK scope App opened
            AuthServer.stop()
            billing?.stop()
            System.clearProperty("bkm.server")
            System.clearProperty("agr.server")
        }
    }

    @Test
    fun start() {
        val activity = launch().get()
        val screen = activity.window.decorView

        println("Screen shown by MainActivity (${activity.supportFragmentManager.fragments.last().javaClass.simpleName}):")
        texts(screen).forEach { println("  $it") }

        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        val file = File("target/screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
        assertTrue(file.length() > 0)
    }

    /** The texts of the shown TextViews, Buttons in [brackets] (EditTexts and CheckBoxes are TextViews too), in layout order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf((if (view is Button) "[${view.text}]" else "${view.text}"))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
