package uz.telecom.bkm

import android.content.Context
import androidx.room.Room
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uz.telecom.bkm.model.AuthApi
import uz.telecom.bkm.model.BkmDatabase

/**
 * Holds the app's back-end client and its local database, made once when the process starts.
 * The server address comes from the system property "bkm.server" (it must end with "/").
 */
class Manager private constructor(context: Context) {

    val authService: AuthApi = Retrofit.Builder()
        .baseUrl(System.getProperty("bkm.server", "http://localhost:8088/")!!)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AuthApi::class.java)

    val roomDatabase: BkmDatabase = Room
        .databaseBuilder(context, BkmDatabase::class.java, "bkm_database")
        .build()

    companion object {
        private lateinit var manager: Manager

        /** Read as Manager.instance; the same object as getInstance(). */
        @get:JvmName("instance")
        val instance: Manager
            get() = manager

        fun getInstance(): Manager = manager

        fun makeManager(context: Context) {
            manager = Manager(context.applicationContext)
        }
    }
}
