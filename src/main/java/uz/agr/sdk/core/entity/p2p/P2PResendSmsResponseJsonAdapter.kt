/*
 * Parses and writes P2PResendSmsResponse as a JSON object with three required fields. Each field
 * goes through a Moshi adapter for its type: long, String or int. fromJson accepts the names in
 * any order and stores each value in a nullable local. Only after the closing brace does it check
 * that all three are present before calling the constructor, and toJson writes the keys in one
 * fixed order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PResendSmsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PResendSmsResponse>() {
  /**
   * The positions here are the indices selectName returns: 0 is the transaction id, 1 the phone
   * number and 2 the timeout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id",
      "masked_phone_number", "time_out")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "bankTransactionId")

  /**
   * The JSON key for this value is "masked_phone_number", while the property is called
   * phoneNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "timeOut")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("P2PResendSmsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): P2PResendSmsResponse {
    // The nullable locals record absence; a null left after the loop means the key never appeared.
    var bankTransactionId: Long? = null
    var phoneNumber: String? = null
    var timeOut: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankTransactionId = longAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'bankTransactionId' was null at ${reader.path}")
        // An explicit JSON null for the phone number fails here with a "Non-null value" message,
        // unlike an absent key.
        1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
        2 -> timeOut = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'timeOut' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so a body missing both bank_transaction_id and
    // time_out throws only for bankTransactionId.
    return P2PResendSmsResponse(
        bankTransactionId = bankTransactionId ?: throw JsonDataException(
            "Required property 'bankTransactionId' missing at ${reader.path}"),
        phoneNumber = phoneNumber ?: throw JsonDataException(
            "Required property 'phoneNumber' missing at ${reader.path}"),
        timeOut = timeOut ?: throw JsonDataException("Required property 'timeOut' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PResendSmsResponse?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("bank_transaction_id")
    longAdapter.toJson(writer, value.bankTransactionId)
    writer.name("masked_phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("time_out")
    intAdapter.toJson(writer, value.timeOut)
    writer.endObject()
  }
}
