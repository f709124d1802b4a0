/*
 * Maps BaseDevice to a JSON object with nested auth and device objects. Each is handled by the
 * AuthSync or DeviceSync adapter obtained from Moshi when this adapter is built. Reading accepts
 * the two keys in any order and skips unknown ones. Both must be present and non-null, or
 * JsonDataException is thrown. Writing emits auth then device and rejects a null BaseDevice with
 * NullPointerException.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseDeviceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseDevice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth", "device")

  private val authSyncAdapter: JsonAdapter<AuthSync> = moshi.adapter<AuthSync>(AuthSync::class.java,
      emptySet(), "auth")

  private val deviceSyncAdapter: JsonAdapter<DeviceSync> =
      moshi.adapter<DeviceSync>(DeviceSync::class.java, emptySet(), "device")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BaseDevice").append(')') }

  public override fun fromJson(reader: JsonReader): BaseDevice {
    var auth: AuthSync? = null
    var device: DeviceSync? = null
    reader.beginObject()
    // Each nested adapter consumes its whole sub-object, leaving the reader at the next key.
    // skipName plus skipValue does the same for unrecognised keys, so the loop stays aligned.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> auth = authSyncAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'auth' was null at ${reader.path}")
        1 -> device = deviceSyncAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'device' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value.
    return BaseDevice(
        auth = auth ?: throw JsonDataException("Required property 'auth' missing at ${reader.path}"),
        device = device
            ?: throw JsonDataException("Required property 'device' missing at ${reader.path}"),
    )
  }

  public override fun toJson(writer: JsonWriter, value: BaseDevice?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth")
    authSyncAdapter.toJson(writer, value.auth)
    writer.name("device")
    deviceSyncAdapter.toJson(writer, value.device)
    writer.endObject()
  }
}
