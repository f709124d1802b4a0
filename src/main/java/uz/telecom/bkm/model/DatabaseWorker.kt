package uz.telecom.bkm.model

import androidx.room.RoomDatabase

/**
 * Room supplies the implementation of this class and of both DAO accessors.
 */
abstract class DatabaseWorker : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
    abstract fun readDao(): ReadDao
}
