// Stand-in for the Brironex backend server (every path of core/network/api/*Api.kt but PDOK's).
package com.example.nexorawork.stubs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

private typealias Row = MutableMap<String, Any?>

/**
 * The backend on okhttp's MockWebServer. Its state lives in memory, seeded from a JSON file
 * (users with their passwords and roles, profiles, shifts, payslips, bonuses, products, orders,
 * quotes, material requests, messages, shop visitors, expenses); every answer is computed from the
 * request and that state. Login checks the password and issues a token; every other path needs a
 * valid token and answers for its user; admin paths check the user's role.
 */
class BackendServer(seed: File = File("stubs/backend-seed.json")) : Dispatcher() {
    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
    private val server = MockWebServer()
    private val tokens = mutableMapOf<String, String>()
    private val today = LocalDate.now()
    private val now = OffsetDateTime.now(ZoneOffset.UTC)

    @Suppress("UNCHECKED_CAST")
    private val state: MutableMap<String, MutableList<Row>> =
        (json.fromJson(seed.readText()) as Map<String, List<Map<String, Any?>>>)
            .mapValuesTo(mutableMapOf()) { (_, rows) -> rows.mapTo(mutableListOf()) { it.toMutableMap() } }

    /** Every request this server answered, in order. */
    val requests = mutableListOf<RecordedRequest>()

    val url: String get() = server.url("/").toString()

    fun start(): BackendServer = apply {
        server.dispatcher = this
        server.start()
    }

    fun stop() = server.shutdown()

    /** A table of the state, such as "profiles", "shifts", "attendance", "messages" or "documents". */
    fun table(name: String): MutableList<Row> = synchronized(this) { state.getOrPut(name) { mutableListOf() } }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        requests += request
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        try {
            if (request.method == "POST" && path == "auth/login") return login(request)
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
            val user = tokens[token]?.let(::user) ?: return reply(401, "error" to "Not signed in")
            val allowed = roles[path] ?: if (path.startsWith("admin/")) setOf("ADMIN") else null
            if (allowed != null && user["role"] !in allowed) return reply(403, "error" to "Not allowed for ${user["role"]}")
            when ("${request.method} $path") {
                "GET dashboard/metrics" -> reply(200, "success" to true, "metrics" to metrics(user))
                "GET profile" -> reply(200, *profileOf(user["id"] as String).toList().toTypedArray())
                "POST profile" -> updateProfile(user, body(request))
                "POST verification/upload" -> upload(user, request)
                "GET agenda/shifts" -> reply(200, "success" to true, "shifts" to shiftsOf(user))
                "POST agenda/shifts" -> swap(user, body(request))
                "POST attendance/sync" -> syncAttendance(user, request)
                "GET earnings/payslips" -> payslips(user)
                "GET earnings/commissions" -> commissions(user)
                "GET messaging/chat" -> reply(200, "success" to true, "messages" to table("messages").sortedBy { it["timestamp"] as String }.map(::message))
                "POST messaging/chat" -> sendMessage(user, body(request))
                "GET admin/products" -> reply(200, "success" to true, "products" to table("products").map { it + ("inStock" to (num(it, "stockCount") > 0)) })
                "GET admin/orders" -> reply(200, "success" to true, "orders" to table("orders").map { it - setOf("cost", "agentId", "hoursAgo") })
                "GET admin/quotes" -> reply(200, "success" to true, "quotes" to table("quotes"))
                "GET packer/materials" -> reply(200, "success" to true, "requests" to table("materialRequests"))
                "GET admin/analytics" -> reply(200, "success" to true, "analytics" to analytics())
                "GET admin/users" -> reply(200, "success" to true, "users" to table("users").map(::adminUser))
                "GET admin/bookkeeping" -> reply(200, "success" to true, "bookkeeping" to bookkeeping())
                else -> reply(404, "error" to "No such path: ${request.method} $path")
            }
        } catch (e: Exception) {
            reply(400, "success" to false, "error" to (e.message ?: e.toString()))
        }
    }

    private val roles = mapOf(
        "admin/products" to setOf("ADMIN", "PACKER"),
        "admin/orders" to setOf("ADMIN", "PACKER"),
        "admin/quotes" to setOf("ADMIN", "SUPPORT"),
        "packer/materials" to setOf("ADMIN", "PACKER")
    )

    init {
        // Seed times are relative, so the data stays current: shifts by days from today, messages
        // and orders by minutes or hours before now.
        table("shifts").forEach { it["date"] = today.plusDays(num(it, "dayOffset").toLong()).toString() }
        table("messages").forEach { it["timestamp"] = now.minusMinutes(num(it, "minutesAgo").toLong()).toString() }
        table("orders").forEach { it["timestamp"] = now.minusHours(num(it, "hoursAgo").toLong()).toString() }
    }

    private fun login(request: RecordedRequest): MockResponse {
        val body = body(request)
        val user = table("users").firstOrNull { it["username"] == body["username"] && it["password"] == body["password"] }
            ?: return reply(401, "error" to "Invalid username or password")
        val token = UUID.randomUUID().toString()
        tokens[token] = user["id"] as String
        user["lastDeviceId"] = body["deviceId"]
        return reply(200, "token" to token, "user" to user.filterKeys { it in setOf("id", "name", "email", "username", "role") })
    }

    private fun user(id: String): Row? = table("users").firstOrNull { it["id"] == id }

    private fun metrics(user: Row): Map<String, Any?> {
        val mine = table("shifts").filter { it["userId"] == user["id"] }
        val upcoming = mine.filter { LocalDate.parse(it["date"] as String) >= today }.sortedBy { "${it["date"]}T${it["startTime"]}" }
        val hours = mine.filter { it["status"] == "COMPLETED" }.sumOf { hoursOf(it) }
        return mapOf(
            "shiftSummary" to mapOf(
                "upcomingShiftsCount" to upcoming.size,
                "nextShift" to upcoming.firstOrNull()?.filterKeys { it in setOf("id", "date", "startTime", "endTime") }
            ),
            "kpis" to mapOf(
                "hours" to hours,
                "totalEarnings" to hours * ((user["hourlyRate"] as Number?)?.toDouble() ?: 0.0),
                "toPack" to table("orders").count { it["status"] in setOf("ACCEPTED", "PROCESSING") }.toDouble(),
                "outOfStock" to table("products").count { num(it, "stockCount") <= 0 }.toDouble(),
                "activeChats" to table("messages").map { it["senderId"] }.filter { it != user["id"] }.distinct().size.toDouble(),
                "pendingQuotes" to table("quotes").count { it["status"] == "PENDING" }.toDouble()
            )
        )
    }

    private fun hoursOf(shift: Row): Double =
        ChronoUnit.MINUTES.between(LocalTime.parse(shift["startTime"] as String), LocalTime.parse(shift["endTime"] as String)) / 60.0

    /** A profile is contract-ready once BSN, date of birth and address are all given. */
    private fun profileOf(userId: String): Map<String, Any?> {
        val profile = table("profiles").firstOrNull { it["userId"] == userId } ?: mutableMapOf()
        val ready = listOf("bsn", "dob", "address").all { (profile[it] as String?).isNullOrBlank().not() }
        return mapOf(
            "bsn" to profile["bsn"], "dob" to profile["dob"], "address" to profile["address"],
            "isContractReady" to ready,
            "contractPdfUrl" to if (ready) "${url}contracts/$userId.pdf" else null
        )
    }

    private fun updateProfile(user: Row, body: Map<String, Any?>): MockResponse {
        val fields = listOf("bsn", "dob", "address").associateWith { (body[it] as String?).orEmpty().trim() }
        fields.filterValues { it.isEmpty() }.keys.firstOrNull()?.let { return reply(400, "error" to "$it is required") }
        table("profiles").removeAll { it["userId"] == user["id"] }
        table("profiles") += (fields + ("userId" to user["id"])).toMutableMap()
        return reply(200, "success" to true)
    }

    private fun upload(user: Row, request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val parts = mutableMapOf<String, Any?>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val bytes = part.body.readByteArray()
                parts[name] = if (name == "file") bytes else String(bytes)
                Regex("filename=\"([^\"]*)\"").find(disposition)?.let { parts["fileName"] = it.groupValues[1] }
            }
        }
        val file = parts["file"] as ByteArray?
        if (file == null || file.isEmpty()) return reply(400, "error" to "file is required")
        table("documents") += mutableMapOf(
            "userId" to user["id"], "docType" to parts["docType"], "fileName" to parts["fileName"],
            "size" to file.size, "sha256" to file.sha256(),
            "encryptedSignature" to parts["encryptedSignature"], "ivHex" to parts["ivHex"]
        )
        return reply(200, "success" to true)
    }

    private fun shiftsOf(user: Row) = table("shifts").filter { it["userId"] == user["id"] }
        .sortedBy { "${it["date"]}T${it["startTime"]}" }
        .map { it.filterKeys { k -> k in setOf("id", "date", "startTime", "endTime", "role", "status") } + ("userName" to user["name"]) }

    private fun swap(user: Row, body: Map<String, Any?>): MockResponse {
        if (body["action"] != "SWAP_REQUEST") return reply(400, "error" to "Unknown action ${body["action"]}")
        val shift = table("shifts").firstOrNull { it["id"] == body["shiftId"] && it["userId"] == user["id"] }
            ?: return reply(404, "error" to "No such shift of yours")
        val target = body["targetUserId"]
        if (target == user["id"] || (table("users").none { it["id"] == target || it["username"] == target })) {
            return reply(400, "error" to "Unknown colleague $target")
        }
        shift["status"] = "SWAP_PENDING"
        shift["swapTarget"] = target
        return reply(200, "success" to true)
    }

    private fun syncAttendance(user: Row, request: RecordedRequest): MockResponse {
        @Suppress("UNCHECKED_CAST")
        val logs = json.fromJson(request.body.readUtf8()) as List<Map<String, Any?>>
        val types = setOf("CLOCK_IN", "CLOCK_OUT")
        logs.firstOrNull { it["type"] !in types }?.let { return reply(400, "success" to false, "error" to "Unknown type ${it["type"]}") }
        logs.forEach { OffsetDateTime.parse(it["timestamp"] as String) }
        logs.forEach { table("attendance") += (it + ("userId" to user["id"])).toMutableMap() }
        return reply(200, "success" to true, "syncedCount" to logs.size)
    }

    private fun payslips(user: Row) = reply(
        200,
        "success" to true,
        "payslips" to table("payslips").filter { it["userId"] == user["id"] }
            .map { it.filterKeys { k -> k != "userId" } + ("pdfUrl" to "${url}payslips/${it["id"]}.pdf") },
        "bonuses" to table("bonuses").filter { it["userId"] == user["id"] }.map { it - "userId" }
    )

    /**
     * Support agents earn 2.5% of the net profit of the orders they handled; an admin sees every
     * commission and the card payments' balances.
     */
    private fun commissions(user: Row): MockResponse {
        val orders = table("orders").filter { it["status"] != "CANCELLED" }
        val handled = orders.filter { it["agentId"] != null && (user["role"] == "ADMIN" || it["agentId"] == user["id"]) }
        val commissions = handled.map { order ->
            val profit = num(order, "total") - num(order, "cost")
            mapOf(
                "id" to "c-${order["id"]}", "orderId" to order["id"], "orderTotal" to num(order, "total"),
                "netProfit" to profit, "commissionAmount" to profit * 0.025,
                "agentName" to user(order["agentId"] as String)?.get("name"), "timestamp" to order["timestamp"]
            )
        }
        val stripe = if (user["role"] != "ADMIN") null else {
            val total = orders.sumOf { num(it, "total") }
            val available = orders.filter { it["status"] in setOf("SHIPPED", "DELIVERED") }.sumOf { num(it, "total") }
            mapOf("totalRevenue" to total, "availableBalance" to available, "pendingBalance" to total - available)
        }
        return reply(200, "success" to true, "commissions" to commissions, "stripeStats" to stripe)
    }

    private fun message(row: Row) = mapOf(
        "id" to row["id"], "senderId" to row["senderId"],
        "senderName" to (user(row["senderId"] as String)?.get("name") ?: "Telegram"),
        "text" to row["text"], "timestamp" to row["timestamp"], "viaTelegram" to row["viaTelegram"]
    )

    private fun sendMessage(user: Row, body: Map<String, Any?>): MockResponse {
        val text = (body["text"] as String?)?.trim()
        if (text.isNullOrEmpty()) return reply(400, "error" to "Empty message")
        table("messages") += mutableMapOf(
            "id" to "msg-${UUID.randomUUID()}", "senderId" to user["id"], "text" to text,
            "timestamp" to OffsetDateTime.now(ZoneOffset.UTC).toString(), "viaTelegram" to false
        )
        return reply(200, "success" to true)
    }

    /** Visitors seen in the last 30 minutes; shoppers are those with a filled cart; staff are clocked in. */
    private fun analytics(): Map<String, Any?> {
        val active = table("visitorSessions").filter { num(it, "lastSeenMinutesAgo") <= 30 }
        val onDuty = table("attendance").groupBy { it["userId"] }.values
            .count { logs -> logs.maxByOrNull { OffsetDateTime.parse(it["timestamp"] as String) }?.get("type") == "CLOCK_IN" }
        return mapOf(
            "activeVisitors" to active.size, "activeShoppers" to active.count { num(it, "cartItems") > 0 },
            "activeStaff" to onDuty, "updatedAt" to OffsetDateTime.now(ZoneOffset.UTC).toString()
        )
    }

    private fun adminUser(user: Row): Map<String, Any?> {
        val id = user["id"] as String
        val profile = profileOf(id)
        val document = table("documents").lastOrNull { it["userId"] == id }
        return user.filterKeys { it in setOf("id", "name", "email", "username", "role", "status", "hourlyRate") } + mapOf(
            "bsnNumber" to profile["bsn"], "dateOfBirth" to profile["dob"], "address" to profile["address"],
            "idDocumentFilename" to document?.get("fileName"),
            "complianceVerified" to (profile["isContractReady"] == true && document != null)
        )
    }

    /** Order totals include 21% VAT; corporate tax is 19% of the net revenue less expenses and costs. */
    private fun bookkeeping(): Map<String, Any?> {
        val orders = table("orders").filter { it["status"] != "CANCELLED" }
        val gross = orders.sumOf { num(it, "total") }
        val net = gross / 1.21
        val commissions = orders.filter { it["agentId"] != null }.sumOf { (num(it, "total") - num(it, "cost")) * 0.025 }
        val deductible = orders.sumOf { num(it, "cost") } + table("expenses").sumOf { num(it, "amount") } + commissions
        return mapOf(
            "grossRevenue" to gross, "netRevenue" to net, "totalVatCollected" to gross - net,
            "deductibleExpenses" to deductible, "estimatedCorporateTax" to maxOf(0.0, net - deductible) * 0.19,
            "supportCommissions" to commissions
        )
    }

    private fun num(row: Map<String, Any?>, key: String): Double = (row[key] as Number?)?.toDouble() ?: 0.0

    @Suppress("UNCHECKED_CAST")
    private fun body(request: RecordedRequest): Map<String, Any?> = json.fromJson(request.body.readUtf8()) as Map<String, Any?>

    private fun reply(code: Int, vararg fields: Pair<String, Any?>): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json.toJson(mapOf(*fields)))

    private fun ByteArray.sha256(): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }
}
