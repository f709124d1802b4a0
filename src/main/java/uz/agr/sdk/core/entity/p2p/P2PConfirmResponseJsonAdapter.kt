/*
 * Converts the confirmation response between P2PConfirmResponse and a JSON object with one string
 * member, bank_transaction_id. fromJson walks the object's members, keeps that string and skips
 * anything else. It builds the value only after the object is closed. toJson writes the same
 * single member back.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PConfirmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PConfirmResponse>() {
  /**
   * Index 0 in this list is the branch in fromJson that reads the transaction id, so adding a name
   * here needs a matching when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bankTransactionId")

  override fun fromJson(reader: JsonReader): P2PConfirmResponse {
    var bankTransactionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here. A repeated key overwrites the earlier value,
          // so the last one wins.
          bankTransactionId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'bankTransactionId' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return P2PConfirmResponse(
        bankTransactionId = bankTransactionId ?: throw JsonDataException("Required property 'bankTransactionId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PConfirmResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_transaction_id")
    stringAdapter.toJson(writer, value.bankTransactionId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PConfirmResponse)"
}
