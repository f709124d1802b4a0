/*
 * Room access to the Notification table: inserts and deletion run synchronously on the calling
 * thread, while the newest-first list query runs when its Single is subscribed.
 */
package uz.telecom.bkm.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

@Dao
interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: Notification)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notifications: List<Notification>)

    /**
     * Rows with a null date sort last, since SQLite orders NULL below every other value.
     */
    @Query(value = "Select * from Notification order by date desc")
    fun getNotifications(): Single<List<Notification>>

    @Query(value = "Delete from Notification")
    fun cleanNotifications()
}
