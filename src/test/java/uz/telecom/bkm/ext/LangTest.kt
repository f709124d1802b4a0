package uz.telecom.bkm.ext

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uz.telecom.bkm.R
import java.util.Locale

/** The language switch of the intro and settings screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LangTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun unsetLanguageIsRussianAndIntroTogglesToUzbek() {
        assertEquals("ru", getLang(context))
        // IntroFragment: "uz" goes to "ru", anything else to "uz"
        context.setLang(if (context.getLang() == "uz") "ru" else "uz")
        assertEquals("uz", getLang(context))
        setLang(context, null)
        assertEquals("ru", getLang(context))
    }

    @Test
    fun setLocaleSwitchesTheStringsOfTheContextAndTheReturnedOne() {
        val wrapped = setLocale(context, "uz")
        assertEquals("uz", Locale.getDefault().language)
        assertEquals("Kod noto'g'ri", wrapped.getString(R.string.invalid_code))
        // App.onCreate and MainActivity.setLanguage ignore the result: the context itself must change
        assertEquals("Kod noto'g'ri", context.getString(R.string.invalid_code))

        context.setLocale("ru")
        assertEquals("Неверный код", context.getString(R.string.invalid_code))
    }
}
