// Stand-in for PDOK's address suggest service (AddressLookupApi), answering from stubs/pdok-addresses.csv.
package com.example.nexorawork.stubs

import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers `suggest?q=postcode:X AND huisnummer:N` with the matching addresses of a semicolon-separated
 * file (postcode;huisnummer;straatnaam;woonplaatsnaam), in PDOK's response shape.
 */
class PdokServer(addresses: File = File("stubs/pdok-addresses.csv")) : Dispatcher() {
    private val server = MockWebServer()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val rows = addresses.readLines().drop(1).filter { it.isNotBlank() }.map { it.split(';') }

    val url: String get() = server.url("/").toString()

    fun start(): PdokServer = apply {
        server.dispatcher = this
        server.start()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val query = url.queryParameter("q").orEmpty()
        val postcode = Regex("postcode:(\\S+)").find(query)?.groupValues?.get(1)?.uppercase()
        val number = Regex("huisnummer:(\\S+)").find(query)?.groupValues?.get(1)
        if (url.encodedPath != "/suggest" || postcode == null || number == null) {
            return MockResponse().setResponseCode(400).setBody("""{"error":"expected suggest?q=postcode:X AND huisnummer:N"}""")
        }
        // Only exact postcode and house number strings match, unlike PDOK's free-text suggest,
        // which ranks partial matches. Each doc carries just these five fields, without PDOK's id,
        // type and score.
        val docs = rows.filter { it[0] == postcode && it[1] == number }.map { (code, houseNumber, street, city) ->
            mapOf(
                "weergavenaam" to "$street $houseNumber, $code $city",
                "straatnaam" to street, "huisnummer" to houseNumber.toInt(),
                "postcode" to code, "woonplaatsnaam" to city
            )
        }
        return MockResponse()
            .setHeader("Content-Type", "application/json")
            .setBody(json.toJson(mapOf("response" to mapOf("numFound" to docs.size, "start" to 0, "docs" to docs))))
    }
}
