/*
 * Converts AuthRequest to and from JSON with Moshi. fromJson records in a bitmask which of the
 * three defaulted fields appeared. If all three did, it calls the constructor directly; otherwise
 * it calls the cached synthetic constructor, which fills in the defaults. toJson writes all four
 * fields in declaration order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthRequest>() {
  /**
   * selectName returns indices in this order, so the order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password",
      "biometricToken", "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "username")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceId")

  /**
   * Synthetic defaults constructor, found by reflection the first time it is needed and then
   * reused.
   */
  @Volatile
  private var constructorRef: Constructor<AuthRequest>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AuthRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuthRequest {
    var username: String? = null
    var password: String? = null
    var biometricToken: String? = null
    var deviceId: String? = null
    // Bits 0, 1 and 2 stand for username, password and biometricToken, and a set bit tells the
    // synthetic constructor to use that parameter's default. Starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null counts as
          // supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          biometricToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // deviceId has no default and so no mask bit, and an explicit null fails here.
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "deviceId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. For example, a body with only username and
    // deviceId leaves 0xfffffffe, so the reflective branch supplies defaults for password and
    // biometricToken.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AuthRequest(
        username = username,
        password = password,
        biometricToken = biometricToken,
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AuthRequest> = this.constructorRef ?:
          AuthRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the four fields in order, then the mask, then null for the marker
      // parameter.
      return localConstructor.newInstance(
          username,
          password,
          biometricToken,
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AuthRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are passed to the writer as well, and whether they appear in the output
    // depends on its serializeNulls setting.
    writer.beginObject()
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.name("biometricToken")
    nullableStringAdapter.toJson(writer, value.biometricToken)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }
}
