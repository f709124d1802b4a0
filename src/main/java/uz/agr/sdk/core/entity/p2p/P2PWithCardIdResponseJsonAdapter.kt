/*
 * Serializes P2PWithCardIdResponse as a JSON object with bank_transaction_id, masked_phone_number
 * and time_out, using one adapter each for Long, String and Int. While the object is being read,
 * an explicit null for any key throws at once. An absent key throws only after endObject, when the
 * constructor arguments are evaluated. Unrecognised keys are skipped together with their values.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PWithCardIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PWithCardIdResponse>() {
  /**
   * masked_phone_number is read into and written from phoneNumber. It is the one key whose JSON
   * name differs from its field by more than snake case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id",
      "masked_phone_number", "time_out")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "bankTransactionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeOut")

  override fun fromJson(reader: JsonReader): P2PWithCardIdResponse {
    var bankTransactionId: Long? = null
    var phoneNumber: String? = null
    var timeOut: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankTransactionId = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'bankTransactionId' was null at ${reader.path}")

        1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'phoneNumber' was null at ${reader.path}")

        // The elvis throw turns a null result from intAdapter into a JsonDataException that names
        // timeOut and the current path.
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
    return P2PWithCardIdResponse(
        bankTransactionId = bankTransactionId ?: throw
        JsonDataException("Required property 'bankTransactionId' missing at ${reader.path}"),
        phoneNumber = phoneNumber ?: throw JsonDataException(
            "Required property 'phoneNumber' missing at ${reader.path}"),
        timeOut = timeOut ?: throw JsonDataException(
            "Required property 'timeOut' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PWithCardIdResponse?) {
    // A null value throws rather than producing JSON null, so this adapter only handles non-null
    // responses unless it is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_transaction_id")
    longAdapter.toJson(writer, value.bankTransactionId)
    writer.name("masked_phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("time_out")
    intAdapter.toJson(writer, value.timeOut)
    writer.endObject()
  }

  /**
   * 50 is only a starting capacity; GeneratedJsonAdapter(P2PWithCardIdResponse) is 21 + 21 + 1 =
   * 43 characters.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("P2PWithCardIdResponse").append(')') }
}
