/*
 * Room access to the Read table; every method returns a Single, and REPLACE inserts make a
 * repeated id overwrite its row instead of failing.
 */
package uz.telecom.bkm.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

@Dao
interface ReadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(read: Read): Single<Unit>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(read: List<Read>): Single<Unit>

    @Query(value = "Select * from `Read`")
    fun getReadNotifications(): Single<List<Read>>

    @Query(value = "Delete from Read")
    fun cleanRead(): Single<Unit>
}
