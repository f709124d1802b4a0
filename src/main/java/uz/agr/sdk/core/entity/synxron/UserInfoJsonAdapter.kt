/*
 * Reads and writes UserInfo as a JSON object with the keys id, username, role, status, devices and
 * cards, where the username key fills the userName property. The Moshi delegate adapters are built
 * once in the constructor and shared by fromJson and toJson. The list delegates use whatever
 * adapters the given Moshi supplies for DeviceList and CardsId. Reading gathers each key into a
 * nullable local and builds the object only after the whole JSON object is consumed, so all six
 * keys are required and none may be null.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    /**
     * The index of each name here is the case number that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "role",
        "status", "devices", "cards")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by userName and role, which are both read and written as non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userName")

    private val listOfDeviceListAdapter: JsonAdapter<List<DeviceList>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceList::class.java),
            emptySet(), "devices")

    private val listOfCardsIdAdapter: JsonAdapter<List<CardsId>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CardsId::class.java)
            , emptySet(), "cards")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): UserInfo {
        var id: Int? = null
        var userName: String? = null
        var role: String? = null
        var status: Int? = null
        var devices: List<DeviceList>? = null
        var cards: List<CardsId>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and value are skipped, so an extra field
            // such as "extra":true is ignored; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once and reports the path of that key, separately
                // from the missing-key checks below.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> userName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'userName' was null at ${reader.path}")
                2 -> role = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'role' was null at ${reader.path}")
                3 -> status = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status' was null at ${reader.path}")
                4 -> devices = listOfDeviceListAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'devices' was null at ${reader.path}")
                5 -> cards = listOfCardsIdAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'cards' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws here; {"id":1} fails on
        // userName first because the arguments are checked in order.
        return UserInfo(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            userName = userName ?: throw JsonDataException(
                "Required property 'userName' missing at ${reader.path}"),
            role = role ?: throw JsonDataException("Required property 'role' missing at ${reader.path}"),
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            devices = devices ?: throw JsonDataException("Required property 'devices' missing at ${reader.path}"),
            cards = cards ?: throw JsonDataException("Required property 'cards' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, in the same order as options, with userName written
        // under the JSON name username.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.userName)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("devices")
        listOfDeviceListAdapter.toJson(writer, value.devices)
        writer.name("cards")
        listOfCardsIdAdapter.toJson(writer, value.cards)
        writer.endObject()
    }

    /**
     * The capacity only sizes the builder's first buffer; the text grows past it if needed.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

}
