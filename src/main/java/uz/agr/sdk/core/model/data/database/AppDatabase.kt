/*
 * Room database holding only the CardInfo table, with its schema version taken from SqlMigrations
 * and exported.
 */
package uz.agr.sdk.core.model.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import uz.agr.sdk.core.entity.card.CardInfo

@Database(entities = [CardInfo::class], version = SqlMigrations.LATEST_VERSION, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun cardInfoDao(): CardInfoDao

}
