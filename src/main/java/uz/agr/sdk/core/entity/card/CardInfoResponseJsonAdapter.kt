/*
 * Converts CardInfoResponse to and from a JSON object with eight named fields, the same as
 * CardInfo's without cardHash. fromJson matches each key to an index in the option list and keeps
 * each value in a nullable local. After closing the object it demands every field. toJson writes
 * the eight names in a fixed order. The delegate adapters are obtained from Moshi once and shared
 * by reading and writing.
 */
package uz.agr.sdk.core.entity.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardInfoResponse>() {
  /**
   * Index positions here drive the when branches in fromJson, so a cardHash key in the input
   * matches none of them and is skipped like any other unknown name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "pan",
      "expiry", "status", "phone", "fullName", "balance")

  /**
   * A single String adapter handles id, username, pan, expiry, phone and fullName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "balance")

  /**
   * Nullable locals record which keys were seen. A duplicate key simply overwrites the earlier
   * value.
   */
  override fun fromJson(reader: JsonReader): CardInfoResponse {
    var id: String? = null
    var username: String? = null
    var pan: String? = null
    var expiry: String? = null
    var status: Int? = null
    var phone: String? = null
    var fullName: String? = null
    var balance: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a JSON null fails immediately, unlike an absent key, which fails only
        // after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'username' was null at ${reader.path}")
        2 -> pan = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pan' was null at ${reader.path}")
        3 -> expiry = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expiry' was null at ${reader.path}")
        4 -> status = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
        5 -> phone = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phone' was null at ${reader.path}")
        6 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'fullName' was null at ${reader.path}")
        // The balance is read as a Long, so it must be a whole number that fits in 64 bits.
        7 -> balance = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'balance' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run in declaration order. For example, {"id":"7","pan":"x"} reports that
    // username is missing, and the later absent fields go unreported.
    return CardInfoResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        username = username ?:
            throw JsonDataException("Required property 'username' missing at ${reader.path}"),
        pan = pan ?: throw JsonDataException("Required property 'pan' missing at ${reader.path}"),
        expiry = expiry ?: throw JsonDataException("Required property 'expiry' missing at ${reader.path}"),
        status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
        phone = phone ?: throw JsonDataException("Required property 'phone' missing at ${reader.path}"),
        fullName = fullName ?:
            throw JsonDataException("Required property 'fullName' missing at ${reader.path}"),
        balance = balance ?: throw JsonDataException("Required property 'balance' missing at ${reader.path}")
    )
  }

  /**
   * Writing a null response throws; the nullSafe wrapper is needed to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CardInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("pan")
    stringAdapter.toJson(writer, value.pan)
    writer.name("expiry")
    stringAdapter.toJson(writer, value.expiry)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("balance")
    longAdapter.toJson(writer, value.balance)
    // The output never contains cardHash, since this type does not hold it.
    writer.endObject()
  }

  /**
   * 40 is the builder's starting capacity, not a size limit.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter").append("(").append("CardInfoResponse").append(")")
  }
}
