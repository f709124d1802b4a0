/*
 * Room database, schema version 1, with Notification and Read entities and one DAO for each.
 */
package uz.telecom.bkm.model

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Notification::class, Read::class], version = 1, exportSchema = false)
abstract class BkmDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
    abstract fun readDao(): ReadDao
}
