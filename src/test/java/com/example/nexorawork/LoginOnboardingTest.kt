/*
 * Drives sign-in and first-run onboarding through the UI, then checks the outcome on screen, in
 * the requests the backend recorded and in the app's local database. Logins use AppTest's default
 * password, the username followed by 123, unless one is given.
 */
package com.example.nexorawork

import com.brironex.core.database.DatabaseModule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginOnboardingTest : AppTest() {

    @Test
    fun loginStoresTheSessionAndLandsOnTheRolesHome() {
        login("worker")
        assertShows("Your Performance", "Hours Worked", "16.5")
        // The last request the server recorded came after sign-in, so its header shows whether the
        // app sends the issued token.
        val token = device.backend.requests.last().getHeader("Authorization")
        // Compared with true rather than passed to assertTrue, because a missing header makes
        // startsWith give null, and that must fail too.
        assertEquals(true, token?.startsWith("Bearer "))
    }

    @Test
    fun refusedLoginShowsTheErrorAndStays() {
        login("worker", password = "wrong")
        assertShows("Invalid username or password", "Login")
    }

    @Test
    fun onboardingLooksUpTheAddressUploadsTheScanAndReachesHome() {
        login("newbie")
        assertShows("Complete your profile")
        screen.type("BSN", "999999990")
        screen.type("Date of Birth", "2001-05-06")
        // The zipcode is typed with a space and in lower case, and the address asserted below
        // shows it as 1012LG.
        screen.type("Zipcode", "1012 lg")
        screen.type("House Number", "1")
        screen.settle()
        assertShows("Damrak 1, 1012LG Amsterdam")

        open("Scan ID")
        // A four-byte temporary file; its size reappears as the 4 checked in the documents table
        // below.
        val scan = File.createTempFile("scan", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        device.pick(compose.activity, scan)
        screen.settle()
        assertShows("ID scan attached")
        open("Submit")

        assertShows("Your Performance")
        val profile = device.backend.table("profiles").single { it["userId"] == "u-101" }
        assertEquals("Damrak 1, 1012LG Amsterdam", profile["address"])
        assertEquals(4, device.backend.table("documents").single { it["userId"] == "u-101" }["size"])
        // Reads the app's own database directly, so the BSN and the contract-ready flag (read back
        // as the integer 1) must have been stored locally, not only sent.
        DatabaseModule.provideDatabase(device.context).openHelper.readableDatabase.query("SELECT bsn, isContractReady FROM profiles WHERE userId = ?", arrayOf("u-101")).use {
            it.moveToFirst()
            assertEquals("999999990" to 1, it.getString(0) to it.getInt(1))
        }
    }

    @Test
    fun navigationBarSwitchesRoutesAndBackPops() {
        login("worker")
        open("Contracts")
        assertShows("Example Research Co. Employment Agreement")
        open("Dashboard")
        open("Agenda")
        assertShows("Swap with")
        // Each back pops one route, first Agenda back to Dashboard, then Dashboard back to
        // Contracts. That only holds if the navigation bar pushes routes onto the back stack
        // instead of replacing them.
        screen.back()
        screen.settle()
        assertShows("Your Performance")
        screen.back()
        screen.settle()
        assertShows("Example Research Co. Employment Agreement")
    }
}
