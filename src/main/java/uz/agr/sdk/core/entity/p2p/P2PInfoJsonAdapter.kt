/*
 * Maps P2PInfo to and from a JSON object with six members. fromJson gathers members in any order
 * into nullable locals. After closing the object it checks the three required ones and builds the
 * value. toJson writes all six members in a fixed order. Each field type uses a Moshi adapter that
 * is resolved once in the constructor and reused on every call.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class P2PInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<P2PInfo>() {
  /**
   * The position of each name is the number that fromJson's when matches, from name at 0 to
   * max_amount at 5, so reordering this list breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "card_expire",
      "commission", "commissions", "min_amount", "max_amount")

  /**
   * One string adapter serves both name and card_expire.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "commission")

  /**
   * This adapter is built from a parameterized List type, so each element is read by whatever
   * adapter Moshi has for Commissions.
   */
  private val nullableListOfCommissionsAdapter: JsonAdapter<List<Commissions>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Commissions::class.java), emptySet(),
      "commissionData")

  /**
   * The boxed Long type lets a JSON null come back as null. minAmount and maxAmount share this
   * adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "minAmount")

  override fun fromJson(reader: JsonReader): P2PInfo {
    var name: String? = null
    var cardExpire: String? = null
    var commission: Float? = null
    var commissionData: List<Commissions>? = null
    var minAmount: Long? = null
    var maxAmount: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        1 -> {
          cardExpire = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'cardExpire' was null at ${reader.path}")
        }
        2 -> {
          commission = floatAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'commission' was null at ${reader.path}")
        }
        // For the optional members, an explicit null and an absent key both leave the local null,
        // so the result cannot tell them apart.
        3 -> commissionData = nullableListOfCommissionsAdapter.fromJson(reader)
        4 -> minAmount = nullableLongAdapter.fromJson(reader)
        5 -> maxAmount = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"a","card_expire":"b","commission":1.5} gives three null optional fields,
    // but the same object without commission throws here.
    return P2PInfo(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        cardExpire = cardExpire ?: throw JsonDataException("Required property 'cardExpire' missing at ${reader.path}"),
        commission = commission ?: throw JsonDataException("Required property 'commission' missing at ${reader.path}"),
        commissionData = commissionData,
        minAmount = minAmount,
        maxAmount = maxAmount
    )
  }

  override fun toJson(writer: JsonWriter, value: P2PInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("card_expire")
    stringAdapter.toJson(writer, value.cardExpire)
    writer.name("commission")
    floatAdapter.toJson(writer, value.commission)
    writer.name("commissions")
    // For a null list or amount, whether the key appears in the output depends on the writer's
    // serializeNulls setting.
    nullableListOfCommissionsAdapter.toJson(writer, value.commissionData)
    writer.name("min_amount")
    nullableLongAdapter.toJson(writer, value.minAmount)
    writer.name("max_amount")
    nullableLongAdapter.toJson(writer, value.maxAmount)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(P2PInfo)"
}
