/*
 * Converts UserCards to and from JSON with Moshi. fromJson reads the object's keys once, maps each
 * one to a field through the options table, and uses three field adapters built from the Moshi
 * instance at construction. id, username, role and status must be present and non-null, or a
 * JsonDataException is thrown. cards may be missing or null, and in either case it stays null.
 * toJson writes the five keys in a fixed order.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserCardsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCards>() {
    /**
     * Positions 0 to 4 must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id",
                    "username",
                    "role",
                    "status",
                    "cards")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(),
            "username")

    /**
     * Declared nullable because cards is the only field allowed to be null.
     */
    private val nullableListOfCardsIdAdapter: JsonAdapter<List<CardsId>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CardsId::class.java),
                    emptySet(),
                    "cards")

    override fun toString(): String = "GeneratedJsonAdapter(UserCards)"

    override fun fromJson(reader: JsonReader): UserCards {
        var id: Int? = null
        var username: String? = null
        var role: String? = null
        var status: Int? = null
        var cards: List<CardsId>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, so extra keys in the input do not stop
            // parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required field throws here instead of waiting for the
                // missing-property check below.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> username = this.stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'username' was null at ${reader.path}")
                2 -> role = this.stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'role' was null at ${reader.path}")
                3 -> status = this.intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'status' was null at ${reader.path}")
                // No throw here: a JSON null and an absent key both leave cards null. For example,
                // {"id":3,"username":"a","role":"r","status":1} produces a UserCards whose cards
                // is null.
                4 -> cards = this.nullableListOfCardsIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key that never appeared is still null at this point and triggers its matching
        // error.
        return UserCards(id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                username = username ?: throw JsonDataException("Required property 'username' missing at ${reader.path}"),
                role = role ?: throw JsonDataException("Required property 'role' missing at ${reader.path}"),
                status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
                cards = cards)
    }

    /**
     * A null value throws. Wrap this adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: UserCards?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("username")
        this.stringAdapter.toJson(writer, value.username)
        writer.name("role")
        this.stringAdapter.toJson(writer, value.role)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("cards")
        // cards is written even when it is null.
        this.nullableListOfCardsIdAdapter.toJson(writer, value.cards)
        writer.endObject()
    }
}
