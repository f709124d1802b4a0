package uz.agr.sdk.core.model.data.cache

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import uz.agr.sdk.core.entity.ErrorInfoLog
import uz.agr.sdk.core.entity.server.ErrorResponse
import uz.agr.sdk.core.entity.server.ErrorResponseSync

/**
 * Keeps the SDK error logs until SDKLogInteractor sends them. Each entry is the Gson JSON of an
 * [ErrorInfoLog] (snake_case keys, the way SDKLogInteractor reads it back).
 */
class SDKLogsStorage @Inject constructor(private val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val gson = Gson()
    private val listType = object : TypeToken<List<String>>() {}.type

    /**
     * Whether errors are also printed for the developer: only in a debuggable host app.
     */
    val isLogEnabled: Boolean
        get() = context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun getLogs(): List<String> =
        prefs.getString(KEY_LOGS, null)?.let { gson.fromJson<List<String>>(it, listType) } ?: emptyList()

    fun setLogs(logs: List<String>) {
        prefs.edit().putString(KEY_LOGS, gson.toJson(logs)).apply()
    }

    /**
     * Logs a failed server reply: the error's code and message, the server name, the RPC method and
     * the request params.
     */
    fun writeLog(errorResponse: ErrorResponse?, domain: String, action: String, params: Any) {
        val message = errorResponse?.let { "${it.code}: ${it.message}" } ?: ""
        writeLog(message, domain, action, params)
    }

    /**
     * Logs a failed sync API reply.
     */
    fun writeLog(errorResponse: ErrorResponseSync?, domain: String, action: String, params: Any) {
        val message = errorResponse?.let { "${it.code}: ${it.message}" } ?: ""
        writeLog(message, domain, action, params)
    }

    /**
     * Logs an error shown by a screen: its text, where it came from ("Server"/"Local"), the screen
     * and action, and the params (or the text shown to the user).
     */
    fun writeLog(errorMessage: String, occurredAt: String, screen: String, shownToUser: Any) {
        val now = System.currentTimeMillis()
        val log = ErrorInfoLog(
            version = SDK_VERSION,
            appType = APP_TYPE,
            operatingSystem = OPERATING_SYSTEM,
            androidVersion = Build.VERSION.RELEASE ?: "",
            method = screen,
            params = shownToUser as? String ?: gson.toJson(shownToUser),
            serverName = occurredAt,
            message = errorMessage,
            time = now,
            createdAt = now,
            updatedAt = now
        )
        synchronized(this) {
            setLogs(getLogs() + gson.toJson(log))
        }
    }

    private companion object {
        const val PREFS_NAME = "agr_sdk_logs"
        const val KEY_LOGS = "key_logs"
        const val SDK_VERSION = "1.7.0"
        const val APP_TYPE = "sdk"
        const val OPERATING_SYSTEM = "android"
    }
}
