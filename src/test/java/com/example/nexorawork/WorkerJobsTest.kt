/*
 * Signs in as the worker before each test and walks the worker's screens, checking first what each
 * shows, then the record the action left. That record is looked for in the backend's tables, in
 * the app's files directory or, for identity verification, by decrypting the uploaded signature
 * with the keystore key. The decrypted signature must equal the SHA-256 digest of the picked
 * document.
 */
package com.example.nexorawork

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.security.crypto.MasterKeys
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class WorkerJobsTest : AppTest() {

    @Before
    fun signIn() = login("worker")

    @Test
    fun dashboardShowsKpisCachedShiftsAndTheProfileWarning() {
        assertShows("€305.25", "Enjoy your freedom! No shifts scheduled.")
        // The profile is removed after the dashboard has loaded, so the test leaves for Agenda and
        // comes back to make the dashboard load again and show the warning and the shift.
        device.backend.table("profiles").removeAll { it["userId"] == "u-100" }
        open("Agenda")
        screen.back()
        screen.settle()
        assertShows("Verification Required", "Lab Assistant", "08:00 - 16:00")
        open("Complete Onboarding")
        assertShows("Complete your profile")
    }

    @Test
    fun agendaRequestsASwap() {
        open("Agenda")
        assertShows("Lab Assistant", "CONFIRMED")
        screen.type("Swap with", "packer")
        open("Request Swap")
        assertShows("SWAP_PENDING")
        // The swap must show both on screen and in the server's row for shift sh-1.
        assertEquals("SWAP_PENDING", device.backend.table("shifts").single { it["id"] == "sh-1" }["status"])
    }

    @Test
    fun clockInIsStoredThenSyncedByTheWorker() {
        open("Clock In")
        // Two taps: the menu entry first, then the upper-case button on the screen it opens.
        open("CLOCK IN")
        assertShows("ON DUTY", "SYNCED")
        // single fails unless exactly one attendance row reached the server, so a duplicated sync
        // would fail here too.
        assertEquals("CLOCK_IN", device.backend.table("attendance").single()["type"])
    }

    @Test
    fun earningsShowTotalsBonusAndArchive() {
        open("Earnings")
        assertShows("Earnings & Financials", "€6975.50", "€120.00", "Payslip Archive", "November", "PS-100-11")
    }

    @Test
    fun messagingSendsAndTellsOwnAndTelegramMessagesApart() {
        open("Messaging")
        assertShows("Telegram · via Telegram", "NX-1001 is being packed now.")
        screen.type("Message", "Shift swap posted")
        open("Send")
        assertShows("You", "Shift swap posted")
        assertEquals("u-100", device.backend.table("messages").last()["senderId"])
        // Combines an exact text match with the text-input matcher, so this fails only while the
        // input field itself still holds the sent message.
        check(!screen.exists(hasText("Shift swap posted") and hasSetTextAction())) { "the input is not cleared" }
    }

    @Test
    fun contractIsSignedIntoAnEncryptedFile() {
        open("Contracts")
        screen.draw("Signature pad")
        open("Sign Contract")
        assertShows("Signed", "Contract signed on")
        // single fails unless exactly one file in filesDir starts with signature_.
        val signature = device.context.filesDir.listFiles()!!.single { it.name.startsWith("signature_") }
        assertTrue(signature.length() > 0)
    }

    @Test
    fun verificationUploadsTheDocumentWithItsSignature() {
        open("Verify Identity (KYC)")
        open("Select Document")
        // Writes id.png beside a throwaway temp file, so the picked file has a fixed name that
        // both the screen and the upload's fileName must show. Its 64 bytes run from 0 to 63.
        val document = File(File.createTempFile("doc", "").parentFile, "id.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        device.pick(compose.activity, document)
        screen.settle()
        assertShows("Document uploaded: id.png")

        val upload = device.backend.table("documents").single()
        assertEquals(listOf("ID_CARD", "id.png"), listOf(upload["docType"], upload["fileName"]))
        // AES-GCM with the uploaded IV and a 128-bit tag, under the key at the MasterKeys
        // AES256_GCM alias. A wrong key, IV or tag makes doFinal throw.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey(MasterKeys.AES256_GCM_SPEC.keystoreAlias, null)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, (upload["ivHex"] as String).hex()))
        // The plaintext must equal the SHA-256 digest of the bytes that were picked, tying the
        // signature to the very file that was sent.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(document.readBytes()), cipher.doFinal((upload["encryptedSignature"] as String).hex()))
    }

    /**
     * Reads two hex digits per byte, so "0aff" gives the bytes 10 and -1, since 255 wraps to -1 in
     * toByte.
     */
    private fun String.hex() = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
