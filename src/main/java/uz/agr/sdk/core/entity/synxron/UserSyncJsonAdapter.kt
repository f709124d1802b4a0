/*
 * Converts UserSync to and from a JSON object whose keys match the property names. Only phone must
 * be present and non-null; the four other keys may be absent or null. Reading records, for each
 * optional key, whether it appeared. It then builds the object with phone alone and copies in only
 * the values actually read, so absent keys keep the constructor defaults.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserSyncJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSync>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "device_id",
        "device_type", "sdk_version", "card_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phone")

    /**
     * Accepts and yields null, unlike stringAdapter, which is why phone is read through the other
     * delegate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "device_id")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): UserSync {
        var phone: String? = null
        var deviceId: String? = null
        var deviceType: String? = null
        var sdkVersion: String? = null
        var cardId: String? = null

        // These flags tell an explicit null apart from an absent key, since both leave the value
        // local null.
        var deviceId_set = false
        var deviceType_set = false
        var sdkVersion_set = false
        var cardId_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; a repeated key overwrites the earlier value and leaves its
            // flag set.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> phone = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'phone' was null at ${reader.path}")
                1 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    deviceId_set = true
                }
                2 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    deviceType_set = true
                }
                3 -> {
                    sdkVersion = nullableStringAdapter.fromJson(reader)
                    sdkVersion_set = true
                }
                4 -> {
                    cardId = nullableStringAdapter.fromJson(reader)
                    cardId_set = true
                }
            }
        }
        reader.endObject()
        // For {"phone":"1","card_id":null}, this yields phone "1" and card_id null taken from the
        // JSON, while the other three come from the defaults, which are also null here.
        val result = UserSync(
            phone = phone ?: throw JsonDataException("Required property 'phone' missing at ${reader.path}")
        )
        // Only fields present in the JSON replace the constructor defaults
        return result.copy(
            device_id = if (deviceId_set) deviceId else result.device_id,
            device_type = if (deviceType_set) deviceType else result.device_type,
            sdk_version = if (sdkVersion_set) sdkVersion else result.sdk_version,
            card_id = if (cardId_set) cardId else result.card_id
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSync?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; with Moshi's default writer settings,
        // a null value is dropped along with its name.
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value.device_id)
        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value.device_type)
        writer.name("sdk_version")
        nullableStringAdapter.toJson(writer, value.sdk_version)
        writer.name("card_id")
        nullableStringAdapter.toJson(writer, value.card_id)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserSync").append(')') }
}
