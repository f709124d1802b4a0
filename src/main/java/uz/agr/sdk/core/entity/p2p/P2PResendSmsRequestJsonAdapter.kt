/*
 * Reads and writes P2PResendSmsRequest as a JSON object with one numeric field,
 * "bank_transaction_id", using Moshi's adapter for primitive long. fromJson scans the object's
 * names, keeps the last value seen for that key and skips everything else. After the closing brace
 * it throws if the key never appeared.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PResendSmsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PResendSmsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "bankTransactionId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("P2PResendSmsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): P2PResendSmsRequest {
    var bankTransactionId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats in the body, each read overwrites the id, so the last occurrence
        // wins.
        0 -> bankTransactionId = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bankTransactionId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes whole nested objects or arrays as well, so unknown fields of any
          // shape are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The presence check runs only after the whole object is consumed, so a missing id is reported
    // once the object is closed.
    return P2PResendSmsRequest(
        bankTransactionId = bankTransactionId ?: throw JsonDataException("Required property 'bankTransactionId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PResendSmsRequest?) {
    // Nullable writes are refused here; callers wrap the adapter with nullSafe() to write JSON
    // null.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("bank_transaction_id")
    longAdapter.toJson(writer, value.bankTransactionId)
    writer.endObject()
  }
}
