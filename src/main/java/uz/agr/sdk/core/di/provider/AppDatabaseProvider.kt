/*
 * Opens the Room database agr_database and registers the migrations that bring older card_info
 * schemas up to the current one. Each migration rebuilds card_info the same way: create
 * card_info_temp with a NOT NULL cardHash column, copy the rows across, drop the old table and
 * rename the new one into place. The copy-and-swap is needed because SQLite's ALTER TABLE cannot
 * add a NOT NULL column without a default. Room chooses which registered migrations to run from
 * the stored and target versions.
 */
package uz.agr.sdk.core.di.provider

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import javax.inject.Inject
import javax.inject.Provider
import uz.agr.sdk.core.model.data.database.AppDatabase

internal class AppDatabaseProvider @Inject constructor(
    private val context: Context
) : Provider<AppDatabase> {

    /**
     * Version 1 has no cardHash column, so each row's id is copied into it to satisfy NOT NULL;
     * for example, a row with id "c1" gets cardHash "c1".
     */
    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS card_info_temp (id TEXT PRIMARY KEY  NOT NULL, username TEXT NOT NULL, pan TEXT NOT NULL,expiry TEXT NOT NULL, status INTEGER NOT NULL, phone TEXT NOT NULL, fullName TEXT NOT NULL, balance INTEGER NOT NULL,cardHash TEXT NOT NULL)")
            database.execSQL("INSERT INTO card_info_temp (id, username, pan ,expiry, status, phone, fullName, balance,cardHash ) SELECT id, username, pan ,expiry, status, phone, fullName, balance, id FROM card_info")
            database.execSQL("DROP TABLE card_info")
            database.execSQL("ALTER TABLE card_info_temp RENAME TO card_info")
        }
    }

    /**
     * The table shape is unchanged from version 2, and the rebuild keeps each row's existing
     * cardHash.
     */
    private val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS card_info_temp (id TEXT PRIMARY KEY  NOT NULL, username TEXT NOT NULL, pan TEXT NOT NULL,expiry TEXT NOT NULL, status INTEGER NOT NULL, phone TEXT NOT NULL, fullName TEXT NOT NULL, balance INTEGER NOT NULL,cardHash TEXT NOT NULL)")
            database.execSQL("INSERT INTO card_info_temp (id, username, pan ,expiry, status, phone, fullName, balance,cardHash ) SELECT id, username, pan ,expiry, status, phone, fullName, balance,cardHash  FROM card_info")
            database.execSQL("DROP TABLE card_info")
            database.execSQL("ALTER TABLE card_info_temp RENAME TO card_info")
        }
    }

    /**
     * Identical to migration1To2, letting Room go from version 1 to 3 in a single step instead of
     * chaining 1→2 and 2→3.
     */
    private val migration1To3: Migration = object : Migration(1, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS card_info_temp (id TEXT PRIMARY KEY  NOT NULL, username TEXT NOT NULL, pan TEXT NOT NULL,expiry TEXT NOT NULL, status INTEGER NOT NULL, phone TEXT NOT NULL, fullName TEXT NOT NULL, balance INTEGER NOT NULL, cardHash TEXT NOT NULL)")
            database.execSQL("INSERT INTO card_info_temp (id, username, pan ,expiry, status, phone, fullName, balance,cardHash ) SELECT id, username, pan ,expiry, status, phone, fullName, balance, id FROM card_info")
            database.execSQL("DROP TABLE card_info")
            database.execSQL("ALTER TABLE card_info_temp RENAME TO card_info")
        }
    }

    /**
     * All three jumps to version 4 share dataQuery, so a file on version 1, 2 or 3 reaches 4 in
     * one migration.
     */
    private val migration1To4: Migration = object : Migration(1, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            dataQuery(database)
        }
    }

    private val migration2To4: Migration = object : Migration(2, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            dataQuery(database)
        }
    }

    private val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            dataQuery(database)
        }
    }

    /**
     * Fills cardHash from id in every row, the same column mapping as migration1To2, and leaves
     * the table shape unchanged.
     */
    fun dataQuery(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS card_info_temp (id TEXT PRIMARY KEY  NOT NULL, username TEXT NOT NULL, pan TEXT NOT NULL,expiry TEXT NOT NULL, status INTEGER NOT NULL, phone TEXT NOT NULL, fullName TEXT NOT NULL, balance INTEGER NOT NULL, cardHash TEXT NOT NULL)")
        database.execSQL("INSERT INTO card_info_temp (id, username, pan ,expiry, status, phone, fullName, balance,cardHash ) SELECT id, username, pan ,expiry, status, phone, fullName, balance, id FROM card_info")
        database.execSQL("DROP TABLE card_info")
        database.execSQL("ALTER TABLE card_info_temp RENAME TO card_info")
    }

    /**
     * allowMainThreadQueries lets DAO calls run on the UI thread without Room's
     * IllegalStateException. Each get() builds a new database instance.
     */
    override fun get(): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "agr_database"
        ).allowMainThreadQueries()
            .addMigrations(migration1To2)
            .addMigrations(migration1To3)
            .addMigrations(migration2To3)
            .addMigrations(migration1To4)
            .addMigrations(migration2To4)
            .addMigrations(migration3To4)
            .build()
    }
}
