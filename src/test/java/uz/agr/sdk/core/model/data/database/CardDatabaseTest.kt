package uz.agr.sdk.core.model.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uz.agr.sdk.core.di.provider.AppDatabaseProvider
import uz.agr.sdk.core.entity.card.CardInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardDatabaseTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private var database: AppDatabase? = null

    @After
    fun close() {
        database?.close()
    }

    private fun card(id: String, hash: String, status: Int = 1) =
        CardInfo(id, "user", "860012******3456", "2612", status, "998901234567", "ALI VALIEV", 150_000, hash)

    @Test
    fun cardsAreStoredFoundByHashReplacedAndDeleted() {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        database = db
        val dao = db.cardInfoDao()

        dao.addCard(card("c1", "h1"))
        dao.addCard(card("c2", "h2"))
        // same id replaces the row
        dao.addCard(card("c1", "h1", status = 2))

        assertEquals(listOf("c1", "c2"), dao.getAllCardsIds().blockingGet().sorted())
        assertEquals(2, dao.getCardById("c1")!!.status)
        assertEquals("c2", dao.checkIsCardExists("h2").blockingGet().single().id)
        assertTrue(dao.checkIsCardExists("none").blockingGet().isEmpty())

        dao.deleteCard(card("c2", "h2"))
        assertNull(dao.getCardById("c2"))

        dao.deleteAllCards()
        assertTrue(dao.getAllCards().blockingGet().isEmpty())
    }

    @Test
    fun versionOneFileIsMigratedToTheCurrentSchema() {
        val file = context.getDatabasePath("agr_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE card_info (id TEXT PRIMARY KEY NOT NULL, username TEXT NOT NULL, pan TEXT NOT NULL, expiry TEXT NOT NULL, status INTEGER NOT NULL, phone TEXT NOT NULL, fullName TEXT NOT NULL, balance INTEGER NOT NULL)")
            old.execSQL("INSERT INTO card_info VALUES ('c1', 'user', '860012******3456', '2612', 1, '998901234567', 'ALI VALIEV', 500)")
            old.version = 1
        }

        val db = AppDatabaseProvider(context).get()
        database = db

        val card = db.cardInfoDao().getCardById("c1")!!
        assertEquals(500L, card.balance)
        // migrations to 4 fill cardHash from the id
        assertEquals("c1", card.cardHash)
    }
}
