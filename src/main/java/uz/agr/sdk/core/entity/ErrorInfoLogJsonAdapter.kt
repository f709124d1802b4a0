/*
 * Converts ErrorInfoLog to and from JSON with Moshi, using the camelCase property names as keys
 * rather than the snake_case @SerializedName values. fromJson walks the object once and stores
 * each recognised key in a nullable local. It builds the entity only after the closing brace, so
 * all eleven fields must have appeared. toJson writes all eleven keys in one fixed order. The
 * String and Long adapters are looked up once in the constructor and shared by every field of
 * their type.
 */
package uz.agr.sdk.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorInfoLogJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorInfoLog>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson: version is 0 and updatedAt is 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "appType",
      "operatingSystem", "androidVersion", "method", "params", "serverName", "message", "time",
      "createdAt", "updatedAt")

  /**
   * One adapter serves all eight String fields; the name passed is only the first property it
   * serves, which Moshi uses when reporting a lookup failure.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * Shared by time, createdAt and updatedAt.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  override fun fromJson(reader: JsonReader): ErrorInfoLog {
    var version: String? = null
    var appType: String? = null
    var operatingSystem: String? = null
    var androidVersion: String? = null
    var method: String? = null
    var params: String? = null
    var serverName: String? = null
    var message: String? = null
    var time: Long? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped; a key repeated in the input overwrites the earlier
      // value, because each branch simply reassigns its local.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, whereas an absent key is only caught after
        // endObject.
        0 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'version' was null at ${reader.path}")
        1 -> appType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'appType' was null at ${reader.path}")
        2 -> operatingSystem = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'operatingSystem' was null at ${reader.path}")
        3 -> androidVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'androidVersion' was null at ${reader.path}")
        4 -> method = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'method' was null at ${reader.path}")
        5 -> params = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'params' was null at ${reader.path}")
        6 -> serverName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'serverName' was null at ${reader.path}")
        7 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'message' was null at ${reader.path}")
        8 -> time = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'time' was null at ${reader.path}")
        9 -> createdAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'createdAt' was null at ${reader.path}")
        10 -> updatedAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'updatedAt' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to leave the reader positioned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared; for example, an object without
    // message throws Required property 'message' missing.
    return ErrorInfoLog(
        version = version ?: throw JsonDataException(
            "Required property 'version' missing at ${reader.path}"),
        appType = appType ?: throw JsonDataException(
            "Required property 'appType' missing at ${reader.path}"),
        operatingSystem = operatingSystem ?: throw JsonDataException(
            "Required property 'operatingSystem' missing at ${reader.path}"),
        androidVersion = androidVersion ?: throw JsonDataException(
            "Required property 'androidVersion' missing at ${reader.path}"),
        method = method ?: throw JsonDataException(
            "Required property 'method' missing at ${reader.path}"),
        params = params ?: throw JsonDataException(
            "Required property 'params' missing at ${reader.path}"),
        serverName = serverName ?: throw JsonDataException(
            "Required property 'serverName' missing at ${reader.path}"),
        message = message ?: throw JsonDataException(
            "Required property 'message' missing at ${reader.path}"),
        time = time ?: throw JsonDataException(
            "Required property 'time' missing at ${reader.path}"),
        createdAt = createdAt ?: throw JsonDataException(
            "Required property 'createdAt' missing at ${reader.path}"),
        updatedAt = updatedAt ?: throw JsonDataException(
            "Required property 'updatedAt' missing at ${reader.path}")
    )
  }

  /**
   * Refuses a null value outright; callers needing nullable output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ErrorInfoLog?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field of ErrorInfoLog is non-null, so all eleven keys are always written, in the same
    // order as options.
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("appType")
    stringAdapter.toJson(writer, value.appType)
    writer.name("operatingSystem")
    stringAdapter.toJson(writer, value.operatingSystem)
    writer.name("androidVersion")
    stringAdapter.toJson(writer, value.androidVersion)
    writer.name("method")
    stringAdapter.toJson(writer, value.method)
    writer.name("params")
    stringAdapter.toJson(writer, value.params)
    writer.name("serverName")
    stringAdapter.toJson(writer, value.serverName)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("time")
    longAdapter.toJson(writer, value.time)
    writer.name("createdAt")
    longAdapter.toJson(writer, value.createdAt)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }

  /**
   * The capacity 35 covers the 34 characters of GeneratedJsonAdapter(ErrorInfoLog).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorInfoLog").append(')') }
}
