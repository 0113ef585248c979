/*
 * Converts AuthResponse to and from JSON with Moshi, passing the user object to the adapter Moshi
 * supplies for UserDto. fromJson requires token and tracks in a bitmask whether user appeared. It
 * uses the direct constructor when user appeared and the cached synthetic defaults constructor
 * when it did not.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "token")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> =
      moshi.adapter(UserDto::class.java, emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<AuthResponse>? = null

  /**
   * Capacity 34 fits GeneratedJsonAdapter( (21 characters), AuthResponse (12) and the closing
   * parenthesis (1).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthResponse {
    var token: String? = null
    var user: UserDto? = null
    // Bit 1 stands for user, the second constructor parameter, while token has no default and so
    // no bit of its own.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          user = nullableUserDtoAdapter.fromJson(reader)
          // Clearing bit 1 records that user was present, even when its value is an explicit null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared. For example, a body holding only a token keeps the
    // mask at -1, so the reflective call passes -1 and user gets its default null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AuthResponse(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AuthResponse> = this.constructorRef ?:
          AuthResponse::class.java.getDeclaredConstructor(String::class.java, UserDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // A missing token throws missingProperty here, before any constructor call.
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          user,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
