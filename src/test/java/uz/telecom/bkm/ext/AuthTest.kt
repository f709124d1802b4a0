package uz.telecom.bkm.ext

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun passwordDigestIsUpperCaseSha256Hex() {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", getSHA("abc"))
        // bytes with the high bit set must not carry sign bits into the hex digits
        assertEquals(64, getSHA("пароль").length)
        assertTrue(getSHA("пароль").all { it in "0123456789ABCDEF" })
    }

    @Test
    fun phoneNumberRuleIsNineCharacters() {
        assertTrue("901234567".isValidPhoneNumber())
        assertFalse("90123456".isValidPhoneNumber())
        assertFalse("9012345678".isValidPhoneNumber())
    }

    @Test
    fun storedTokenAndPinDecideSignInState() {
        assertFalse(isAuth(context))
        assertFalse(isPinSet(context))
        setToken(context, "t0k3n")
        setPin(context, "1234")
        assertTrue(isAuth(context))
        assertEquals("1234", getPin(context))
        assertTrue(isPinSet(context))
    }
}
