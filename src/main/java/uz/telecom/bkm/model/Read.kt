/*
 * Room row marking a notification as read; notificationId is the primary key, so each id is stored
 * at most once.
 */
package uz.telecom.bkm.model

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.google.gson.annotations.SerializedName

@Entity(tableName = "Read", primaryKeys = ["notificationId"])
data class Read(
    @ColumnInfo(name = "notificationId")
    @SerializedName("notificationId")
    val notificationId: Long
)
