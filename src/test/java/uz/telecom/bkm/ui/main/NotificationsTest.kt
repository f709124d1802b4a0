/*
 * Robolectric tests run the app against a local server started once for the class, then check the
 * calls logged in requests, the home and notification views, and the rows in the app's Room
 * database. The first three tests sign in distinct phone numbers; the last two launch without a
 * session. Fetching, caching and marking read finish asynchronously, so each check polls with
 * waitUntil first.
 */
package uz.telecom.bkm.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.launchToMain
import uz.telecom.bkm.AppTestSupport.page
import uz.telecom.bkm.AppTestSupport.requests
import uz.telecom.bkm.AppTestSupport.signedIn
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.AppTestSupport.waitUntil
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.model.Notification
import uz.telecom.bkm.model.Read

/**
 * The home notifications: the FCM token is sent, the list fetched in the app's language and cached in Room (the
 * cache stands in when the server fails), the unread badge, the bell that marks all read and opens the list.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * The server is started before the first test and stopped after the last, so its state is
     * shared by every test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer(tap = true)

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    /**
     * Empties the shared request log so each test's assertions see only the calls made by its own
     * launch.
     */
    @Before
    fun clear() = requests.clear()

    private val db get() = Manager.getInstance().roomDatabase

    /**
     * Single.defer calls work only when subscribed, and subscribeOn moves that subscription to an
     * IO thread, so the DAO query is both built and run off the test thread; blockingGet waits for
     * the result and rethrows its error.
     */
    private fun <T> io(work: () -> Single<T>): T = Single.defer(work).subscribeOn(Schedulers.io()).blockingGet()

    private fun badge(home: HomeFragment) = home.view(R.id.textViewNotificationsBadge) as TextView

    @Test
    fun mainScreenSendsTheFcmTokenThenCachesTheHomeNotifications() {
        val token = signedIn("921000001")
        launchToMain()

        // Two cached rows show that the fetch was answered and stored; only then is the log,
        // filtered to notification calls, compared in order.
        waitUntil { io { db.notificationDao().getNotifications() }.size == 2 }
        // Firebase has no push token before Google answers, so the app sends an empty one, with the session's token.
        assertEquals(listOf("PUT /notifications/fcmToken {\"fcmToken\":\"\"} authToken=$token",
            "GET /notifications/homeNotifications?langCode=ru authToken=$token"), requests.filter { it.contains("notifications/") })
        assertEquals("Оплата услуг", io { db.notificationDao().getNotifications() }.first().title)
    }

    @Test
    fun badgeCountsTheNotificationsWithoutAReadRow() {
        signedIn("921000002")
        // Marks notification 1 read before launch; of the two served notifications (ids 1 and 2),
        // only 2 lacks a Read row, so the badge shows 1.
        io { db.readDao().insert(Read(1)) }
        val home = launchToMain().page(HomeFragment::class.java)

        waitUntil { badge(home).visibility == View.VISIBLE }
        assertEquals("1", badge(home).text)
    }

    @Test
    fun bellMarksAllReadAndOpensTheList() {
        signedIn("921000003")
        val activity = launchToMain()
        val home = activity.page(HomeFragment::class.java)
        waitUntil { badge(home).visibility == View.VISIBLE }

        home.click(R.id.imageViewNotifications)
        val list = activity.waitForScreen(NotificationFragment::class.java)
        // The badge is hidden as soon as the bell is clicked, while the Read rows are written
        // later and are awaited at the end.
        assertEquals(View.GONE, badge(home).visibility)
        val rows = list.view(R.id.recyclerView) as RecyclerView
        waitUntil { rows.childCount == 2 }
        val first = rows.getChildAt(0)
        assertEquals("Добро пожаловать", first.findViewById<TextView>(R.id.text_view_title).text)
        assertEquals("Покупайте и пополняйте карты БКМ прямо в приложении.", first.findViewById<TextView>(R.id.text_view_description).text)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.image_view_new).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.imageViewNotification).visibility)
        waitUntil { io { db.readDao().getReadNotifications() }.map { it.notificationId }.toSet() == setOf(1L, 2L) }
    }

    @Test
    fun serverFailureFallsBackToTheCache() {
        // Caches one notification, id 7, before launch; the insert is wrapped in a Single so it
        // runs through io like the reads.
        io { Single.fromCallable { db.notificationDao().insert(Notification(7, "cached", 1, "kept")) } }
        val home = launchToMain().page(HomeFragment::class.java) // its saved token is no session: 401

        // With the fetch refused, the badge comes from the cache: row 7 has no Read row, so the
        // count is 1.
        waitUntil { badge(home).visibility == View.VISIBLE }
        assertEquals("1", badge(home).text)
    }

    @Test
    fun emptyListShowsTheEmptyState() {
        val activity = launchToMain()
        val home = activity.page(HomeFragment::class.java)
        // Only the sending of the home request is awaited; without a session it gets no items, and
        // this test cached none, so the list opened next is empty.
        waitUntil { requests.any { it.startsWith("GET /notifications/homeNotifications") } }

        home.click(R.id.imageViewNotifications)
        val list = activity.waitForScreen(NotificationFragment::class.java)
        assertEquals(View.VISIBLE, list.view(R.id.layoutNoNotification).visibility)
        assertEquals(View.GONE, list.view(R.id.recyclerView).visibility)
    }
}
