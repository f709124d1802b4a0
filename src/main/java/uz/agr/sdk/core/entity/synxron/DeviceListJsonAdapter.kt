/*
 * Converts DeviceList to and from a JSON object keyed by its property names. Reading fills one
 * nullable local per field in whatever order the keys arrive and skips unknown keys. It builds the
 * object only after the closing brace, so a missing key is reported by name. Writing emits all
 * five keys in a fixed order. One Int adapter and one String adapter, both taken from the given
 * Moshi, serve every field.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceListJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceList>() {
    /**
     * Positions here drive the when branches: selectName gives 0 for "id" through 4 for
     * "sdk_version", and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "device_id", "device_type", "sdk_version")

    /**
     * Used for id, user_id and sdk_version in both directions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "device_id")

    override fun fromJson(reader: JsonReader): DeviceList {
        var _reader = reader
        var `id`: Int? = null
        var userId: Int? = null
        var deviceId: String? = null
        var deviceType: String? = null
        var sdkVersion: Int? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A key repeated in the input overwrites the earlier local, so the last occurrence
            // wins.
            when (_reader.selectName(options)) {
                // An explicit JSON null throws here with the current path, so a null local later
                // can only mean the key was absent.
                0 -> `id` = intAdapter.fromJson(_reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at " + _reader.path)

                1 -> userId = intAdapter.fromJson(_reader)
                        ?: throw JsonDataException("Non-null value 'user_id' was null at " + _reader.path)

                2 -> deviceId = stringAdapter.fromJson(_reader)
                        ?: throw JsonDataException("Non-null value 'device_id' was null at " + _reader.path)

                3 -> deviceType = stringAdapter.fromJson(_reader)
                        ?: throw JsonDataException("Non-null value 'device_type' was null at " + _reader.path)

                4 -> sdkVersion = intAdapter.fromJson(_reader)
                        ?: throw JsonDataException("Non-null value 'sdk_version' was null at " + _reader.path)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Both calls are needed: skipping only the name would leave its value,
                    // possibly a nested object, as the next token.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Checks run in constructor argument order, so the first absent field is the one reported;
        // for example {"id":1} fails on user_id.
        return DeviceList(
            id = `id` ?: throw JsonDataException("Required property 'id' missing at " + _reader.path),
            user_id = userId ?: throw JsonDataException("Required property 'user_id' missing at " + _reader.path),
            device_id = deviceId ?: throw JsonDataException("Required property 'device_id' missing at " + _reader.path),
            device_type = deviceType ?: throw JsonDataException("Required property 'device_type' missing at " +
                _reader.path),
            sdk_version = sdkVersion ?: throw JsonDataException("Required property 'sdk_version' missing at " +
                _reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceList?) {
        if (value == null) {
            // Only non-null values are written; to get null output, wrap the adapter with nullSafe
            // as the message says.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("user_id")
        intAdapter.toJson(writer, value.user_id)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.device_id)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.device_type)
        writer.name("sdk_version")
        intAdapter.toJson(writer, value.sdk_version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceList)"
}
