package uz.telecom.bkm

import android.app.Application
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.auth.AuthServer
import uz.telecom.bkm.ext.getSHA
import uz.telecom.bkm.model.CheckCodeRequest
import uz.telecom.bkm.model.CheckPhoneRequest
import uz.telecom.bkm.model.FcmToken
import uz.telecom.bkm.model.SignInRequest
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The sign-in calls of the auth screens, through Manager.authService against the auth stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManagerTest {

    private val api get() = Manager.getInstance().authService

    @Before
    fun startServer() {
        val port = AuthServer.start(0)
        System.setProperty("bkm.server", "http://127.0.0.1:$port/")
        Manager.makeManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
        AuthServer.stop()
        System.clearProperty("bkm.server")
    }

    /** PhoneFragment + CodeFragment: sendCode, then verifyCode with the code the "SMS" carried. */
    private fun verify(phone: String): Pair<String, Boolean?> {
        val stdout = System.out
        val sms = ByteArrayOutputStream()
        System.setOut(PrintStream(sms, true))
        val sent = try {
            api.checkPhone(CheckPhoneRequest(phone)).blockingGet()
        } finally {
            System.setOut(stdout)
        }
        assertTrue(sent.isSuccessful)
        val code = Regex("SMS to \\+998$phone: (\\d+)").find(sms.toString())!!.groupValues[1]
        val checked = api.checkCode(CheckCodeRequest(phone, sent.body()!!.codeToken, code)).blockingGet()
        assertEquals(200, checked.code())
        return checked.body()!!.authToken!! to checked.body()!!.isRegistered
    }

    @Test
    fun newPhoneSignsUpThenSignsInWithTheSamePassword() {
        val (signUpToken, registered) = verify("901234567")
        assertEquals(false, registered)
        assertEquals(204, api.signUp(signUpToken, SignInRequest(getSHA("secret-pass"))).blockingGet().code())

        val (signInToken, registeredNow) = verify("901234567")
        assertEquals(true, registeredNow)
        assertEquals(204, api.signIn(signInToken, SignInRequest("secret-pass".getSHA())).blockingGet().code())
    }

    @Test
    fun wrongPasswordIsRefusedWith400() {
        val (token, _) = verify("907654321")
        api.signUp(token, SignInRequest(getSHA("right-password"))).blockingGet()
        val (again, _) = verify("907654321")
        assertEquals(400, api.signIn(again, SignInRequest(getSHA("wrong-password"))).blockingGet().code())
    }

    @Test
    fun wrongSmsCodeIsNot200() {
        val sent = api.checkPhone(CheckPhoneRequest("931112233")).blockingGet().body()!!
        val checked = api.checkCode(CheckCodeRequest("931112233", sent.codeToken, "not-the-code")).blockingGet()
        assertNotEquals(200, checked.code())
    }

    @Test
    fun forgottenPasswordMakesThePhoneUnregistered() {
        val (token, _) = verify("945556677")
        api.signUp(token, SignInRequest(getSHA("first-password"))).blockingGet()
        assertEquals(204, api.reset(token).blockingGet().code())
        assertEquals(false, verify("945556677").second)
    }

    /** MainViewModel.update: token upload, then the home notifications in the chosen language into Room. */
    @Test
    fun signedInUserGetsHomeNotificationsCachedNewestFirst() {
        val (token, _) = verify("977778899")
        api.signUp(token, SignInRequest(getSHA("some-password"))).blockingGet()
        assertTrue(api.setFcmToken(token, FcmToken("fcm-1")).blockingGet().isSuccessful)

        val items = api.getNotifications("uz", token).blockingGet().items
        assertFalse(items.isEmpty())
        val dao = Manager.getInstance().roomDatabase.notificationDao()
        val cached = Single.fromCallable {
            dao.cleanNotifications()
            dao.insertAll(items)
        }.flatMap { dao.getNotifications() }.subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(items.sortedByDescending { it.date }, cached)
        assertEquals("Xush kelibsiz", items.first { it.id == 1L }.title)
    }
}
