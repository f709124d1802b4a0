package uz.telecom.bkm.model

import android.app.Application
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The notification cache and the read marks (DatabaseWorker_Impl, NotificationDao_Impl, ReadDao_Impl). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseWorkerTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DatabaseWorker::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun notificationsComeNewestFirstAndUndatedLast() {
        db.notificationDao().insertAll(listOf(
            Notification(id = 1, title = "old", date = 100),
            Notification(id = 2, title = "undated"),
            Notification(id = 3, title = "new", date = 300, imageUrl = "https://img.example/a.png", read = true),
        ))
        val titles = db.notificationDao().getNotifications().blockingGet().map { it.title }
        assertEquals(listOf("new", "old", "undated"), titles)
        assertEquals(Notification(3, "new", 300, null, "https://img.example/a.png", null, true),
            db.notificationDao().getNotifications().blockingGet().first())
    }

    /** FirebaseService stores a home notification that arrives again under the same id over the old one. */
    @Test
    fun sameIdReplacesAndCleanEmpties() {
        db.notificationDao().insert(Notification(id = 7, title = "first"))
        db.notificationDao().insert(Notification(id = 7, title = "second"))
        assertEquals(listOf("second"), db.notificationDao().getNotifications().blockingGet().map { it.title })

        db.notificationDao().cleanNotifications()
        assertTrue(db.notificationDao().getNotifications().blockingGet().isEmpty())
    }

    @Test
    fun notificationWithoutIdGetsOne() {
        db.notificationDao().insert(Notification(title = "pushed"))
        assertNotNull(db.notificationDao().getNotifications().blockingGet().single().id)
    }

    /** MainViewModel.readAll marks each cached notification read; marking twice keeps one row per id. */
    @Test
    fun readMarksAreKeptOncePerNotification() {
        db.readDao().insertAll(listOf(Read(1), Read(2))).blockingGet()
        db.readDao().insertAll(listOf(Read(2), Read(3))).blockingGet()
        assertEquals(listOf(1L, 2L, 3L), db.readDao().getReadNotifications().blockingGet().map { it.notificationId }.sorted())

        db.readDao().cleanRead().blockingGet()
        assertTrue(db.readDao().getReadNotifications().blockingGet().isEmpty())
    }
}
