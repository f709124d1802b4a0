/*
 * Ships stored SDK error logs to the log API as a single JSON body and clears the store once the
 * server answers with a non-error status. Stored strings are parsed with Gson, wrapped in Objects
 * and serialized again with Moshi.
 */
package uz.agr.sdk.core.model.interactor

import com.google.gson.Gson
import com.squareup.moshi.Moshi

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import uz.agr.sdk.core.entity.ErrorInfoLog
import uz.agr.sdk.core.entity.server.ErrorResponse
import uz.agr.sdk.core.entity.server.Objects
import uz.agr.sdk.core.entity.server.SdkError
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.server.ApiSdkLog
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.SchedulersProvider

class SDKLogInteractor @Inject constructor(
    private val api: ApiSdkLog,
    private val logStorage: SDKLogsStorage,
    private val moshi: Moshi,
    private val schedulers: SchedulersProvider
) {

    /**
     * Drops every stored log without sending it.
     */
    fun clear() {
        logStorage.setLogs(emptyList())
    }

    /**
     * Returns null instead of a Single when storage holds no logs or only empty strings. Parsing
     * runs before the Single exists, so a malformed entry makes Gson throw from this call itself.
     */
    fun sendSdkLog(): Single<Boolean>? {
        val logs = logStorage.getLogs()
        return if (logs.isNotEmpty()) {
            val logsModel = mutableListOf<ErrorInfoLog>()
            for (i in logs) {
                if (i.isNotEmpty()) {
                    logsModel.add(Gson().fromJson<ErrorInfoLog>(i, ErrorInfoLog::class.java))
                }
            }
            if (logsModel.isNotEmpty()) {
                api
                    .sendSdkLog(
                        RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                            moshi.adapter(Objects::class.java).toJson(Objects(logsModel.toList()))
                        )
                    )
                    .map {
                        return@map it.validate()
                    }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
            } else null
        } else null
    }

    // Error statuses fail the call; otherwise the stored logs are dropped as sent
    private fun SdkError.validate(): Boolean {
        when {
            status == 401 || status == 402 || status == 404 || status == 500 || status == 403 -> throw ServerError(ErrorResponse(code, message))
            else -> {
                // Example: status 201 clears the logs and returns false, while status 200 clears
                // them and returns true.
                logStorage.setLogs(emptyList())
              return  status == 200
            }
        }
    }
}
