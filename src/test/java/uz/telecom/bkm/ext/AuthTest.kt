package uz.telecom.bkm.ext

import org.junit.Assert.assertEquals
import org.junit.Test

/** The password digest the sign-in screens send, which the stand-in takes as it comes. */
class AuthTest {

    @Test
    fun passwordDigestIsUpperCaseSha256Hex() {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", getSHA("abc"))
        // bytes with the high bit set must not carry sign bits into the hex digits
        assertEquals("2DBC574DACA52689A24FB60E835F8C19A36400830DF7350859DD32D1ABAAEC5D", getSHA("пароль"))
    }
}
