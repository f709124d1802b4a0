/*
 * Checks FormInputFormat as a TextWatcher: with the mask "##-##" it inserts the separator as
 * digits are typed, and it reports to its callback whether the value is complete along with the
 * digits alone.
 */
package uz.agr.sdk.coreui.ui.form

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormInputFormatTest {

    @Test
    fun typedDigitsGetMaskSeparatorsAndTheListenerSeesOnlyDigits() {
        val results = mutableListOf<Pair<Boolean, String>>()
        val input = EditText(RuntimeEnvironment.getApplication())
        // With these arguments the callback reports 4 digits as valid and 3 as not.
        input.addTextChangedListener(FormInputFormat("", "##-##", 4, "int") { valid, value -> results += valid to value })

        "1234".forEach { input.append(it.toString()) }

        // Four single-digit appends become "12-34", with the dash added by the watcher.
        assertEquals("12-34", input.text.toString())
        assertEquals(true to "1234", results.last())
        // The callback before last saw "123", reported as not yet valid.
        assertEquals(false to "123", results[results.size - 2])

        // Deleting the last digit does not bring a separator back.
        input.text.delete(4, 5)
        // Removing index 4 of "12-34" drops the 4 and leaves "12-3"; the trailing dash is not
        // re-added.
        assertEquals("12-3", input.text.toString())
        assertEquals(false to "123", results.last())
    }
}
