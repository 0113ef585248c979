/*
 * Converts AdminUserDto to and from JSON objects with twelve fixed keys, using one Moshi adapter
 * per value type, each created once with the adapter. Reading walks the object once, filling local
 * slots and clearing one mask bit for each of the five defaulted fields it sees. The mask then
 * chooses between a direct constructor call and a reflective one that applies Kotlin defaults. The
 * reflective constructor is looked up once and cached in a shared volatile field. Writing emits
 * every field in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdminUserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminUserDto>() {
  /**
   * The position of each name here is the selectName result matched in fromJson, so reordering
   * these names means renumbering every branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "email", "username",
      "role", "status", "hourlyRate", "bsnNumber", "dateOfBirth", "address", "idDocumentFilename",
      "complianceVerified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "hourlyRate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bsnNumber")

  /**
   * Primitive Boolean adapter: a JSON null for complianceVerified comes back as null and is
   * rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "complianceVerified")

  /**
   * Holds the mask-taking constructor once found. It is volatile so a value stored by one thread
   * is seen by others; racing first calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<AdminUserDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdminUserDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AdminUserDto {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var username: String? = null
    var role: String? = null
    var status: String? = null
    var hourlyRate: Double? = null
    var bsnNumber: String? = null
    var dateOfBirth: String? = null
    var address: String? = null
    var idDocumentFilename: String? = null
    // Starts as false so the direct path can unwrap it with !!. When the key is absent, its mask
    // bit stays set and the reflective call uses the declared default instead.
    var complianceVerified: Boolean? = false
    // All 32 bits are set. Bits 7 to 11 are cleared as bsnNumber, dateOfBirth, address,
    // idDocumentFilename and complianceVerified are read, and a bit still set means that parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options, or -1 for any other key, whose name and value are
      // skipped so the key is ignored.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Required fields throw here on an explicit JSON null; an absent key is caught later as
          // a missing property.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        3 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
        }
        4 -> {
          role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
        }
        5 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        6 -> {
          // hourlyRate has no mask bit, so an absent key just leaves it null.
          hourlyRate = nullableDoubleAdapter.fromJson(reader)
        }
        7 -> {
          bsnNumber = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, because an explicit null counts
          // as supplied and overrides any default.
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          dateOfBirth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          idDocumentFilename = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          complianceVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "complianceVerified", "complianceVerified", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffff07f is -1 with bits 7 to 11 (0xF80) cleared, meaning all five defaulted keys were
    // present. For example, omitting only bsnNumber leaves 0xfffff0ff, which fails this check and
    // goes reflective with bit 7 still set.
    if (mask0 == 0xfffff07f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdminUserDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        hourlyRate = hourlyRate,
        bsnNumber = bsnNumber,
        dateOfBirth = dateOfBirth,
        address = address,
        idDocumentFilename = idDocumentFilename,
        complianceVerified = complianceVerified!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<AdminUserDto>? = this.constructorRef
    // The parameter types must match exactly: the twelve fields in order, then the Int mask and
    // the marker type Kotlin appends for default arguments.
    if (localConstructor == null) {
      localConstructor = AdminUserDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The trailing null fills the marker slot. The mask tells Kotlin which passed values to
    // replace with defaults.
    return localConstructor.newInstance(
       id ?: throw Util.missingProperty("id", "id", reader),
       name ?: throw Util.missingProperty("name", "name", reader),
       email ?: throw Util.missingProperty("email", "email", reader),
       username ?: throw Util.missingProperty("username", "username", reader),
       role ?: throw Util.missingProperty("role", "role", reader),
       status ?: throw Util.missingProperty("status", "status", reader),
       hourlyRate,
       bsnNumber,
       dateOfBirth,
       address,
       idDocumentFilename,
       complianceVerified,
       mask0,
       null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdminUserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twelve keys are written in this order, whichever of them were present when the value was
    // read.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("hourlyRate")
    nullableDoubleAdapter.toJson(writer, value_.hourlyRate)
    writer.name("bsnNumber")
    nullableStringAdapter.toJson(writer, value_.bsnNumber)
    writer.name("dateOfBirth")
    nullableStringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("idDocumentFilename")
    nullableStringAdapter.toJson(writer, value_.idDocumentFilename)
    writer.name("complianceVerified")
    booleanAdapter.toJson(writer, value_.complianceVerified)
    writer.endObject()
  }
}
