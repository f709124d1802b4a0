/*
 * Creates FirebaseService through Robolectric and checks its effects against the auth server
 * started with tap = true, whose recorded calls are read from AppTestSupport.requests and emptied
 * before every test. A new FCM token is PUT with the session's authToken when signed in, and with
 * no session nothing goes out. Data messages pass through deliver, which calls onMessageReceived
 * on a worker thread and then idles the main looper. A "homeNotification" payload ends up in the
 * Room notification table, and a "notification" payload is posted as a system notification that
 * opens MainActivity.
 */
package uz.telecom.bkm.model

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.idle
import uz.telecom.bkm.AppTestSupport.requests
import uz.telecom.bkm.AppTestSupport.signedIn
import uz.telecom.bkm.AppTestSupport.waitUntil
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager

/** FirebaseService as the manifest registers it: new tokens go to the server when signed in; data messages. */
@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer(tap = true)

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    @Before
    fun clear() = requests.clear()

    private fun service(): FirebaseService {
        // FirebaseInitProvider is set up under the app's provider authority before the service, so
        // Firebase is initialised as it is on a normal app start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "uz.telecom.bkm.firebaseinitprovider")
        return Robolectric.setupService(FirebaseService::class.java)
    }

    /** Delivered off the main thread, as FCM does. */
    private fun deliver(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()
        val service = service()
        // join waits for the worker thread to return; idle() then runs whatever the service posted
        // to the main looper.
        Thread { service.onMessageReceived(message) }.apply { start() }.join()
        idle()
    }

    @Test
    fun newTokenIsSentWhenSignedIn() {
        val session = signedIn("931000001")
        service().onNewToken("fcm-token-2")
        // The recorded line joins method, path, JSON body and authToken; waitUntil polls because
        // the PUT completes off the test thread.
        waitUntil { requests.contains("PUT /notifications/fcmToken {\"fcmToken\":\"fcm-token-2\"} authToken=$session") }
    }

    @Test
    fun newTokenWaitsForASignIn() {
        service().onNewToken("fcm-token-3")
        // The sleep and idle give any request time to be recorded, so the empty list means none
        // was sent rather than none yet.
        Thread.sleep(300)
        idle()
        assertTrue(requests.isEmpty())
    }

    @Test
    fun homeNotificationMessageIsStored() {
        deliver("homeNotification" to "{\"id\":40,\"title\":\"Aksiya\",\"date\":5,\"description\":\"Yangi\",\"read\":false}")
        val stored = Manager.getInstance().roomDatabase.notificationDao().getNotifications()
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(Notification(40, "Aksiya", 5, "Yangi")), stored)
    }

    @Test
    fun notificationMessageIsShownAndOpensTheApp() {
        deliver("notification" to "{\"title\":\"Hello\",\"body\":\"Text\"}")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails unless exactly one notification was posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Hello", shown.extras.getString("android.title"))
        assertEquals("Text", shown.extras.getString("android.text"))
        // contentIntent is a PendingIntent; the Intent saved in its shadow names MainActivity as
        // the screen a tap opens.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
