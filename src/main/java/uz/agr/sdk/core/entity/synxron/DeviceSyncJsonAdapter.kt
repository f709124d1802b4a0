/*
 * Reads and writes DeviceSync as a JSON object whose "name" key maps to deviceName and whose
 * "sdk_version" key, a string here, maps to sdk_version. fromJson gathers both values in any key
 * order, skips unknown keys, and only then requires both to be present. toJson writes the two keys
 * in a fixed order.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceSyncJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSync>() {
    /**
     * Index 0 is the JSON key "name", not "deviceName", so the rename is applied here and again in
     * toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sdk_version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deviceName")

    override fun fromJson(reader: JsonReader): DeviceSync {
        var _reader = reader
        var deviceName: String? = null
        var sdkVersion: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // The error text uses the Kotlin name deviceName even though the JSON key is
                // "name".
                0 -> deviceName = stringAdapter.fromJson(_reader) ?: throw JsonDataException("Non-null value 'deviceName' was null at " + _reader.path)
                1 -> sdkVersion = stringAdapter.fromJson(_reader) ?: throw JsonDataException("Non-null value 'sdk_version' was null at " + _reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Absence of either key throws here; a repeated key keeps its last value.
        return DeviceSync(
                deviceName = deviceName ?: throw JsonDataException("Required property 'deviceName' missing at " + _reader.path),
                sdk_version = sdkVersion ?: throw JsonDataException("Required property 'sdk_version' missing at " + _reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceSync?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("sdk_version")
        stringAdapter.toJson(writer, value.sdk_version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceSync)"
}
