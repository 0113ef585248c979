/*
 * Signs in as the admin before each test, opens entries of the admin menu and checks the texts
 * each shows. Two tests type into the screen's text field to narrow the product and order lists.
 * The last test stops the backend first: each network-backed screen must report the failure, while
 * Orders still shows its client.
 */
package com.example.nexorawork

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Before
import org.junit.Test

class AdminJobsTest : AppTest() {

    @Before
    fun signIn() = login("admin")

    @Test
    fun dashboardShowsMetricsMenuAndTheSelectedWorker() {
        assertShows("Admin Console", "pendingQuotes", "Bookkeeping", "Marketing")
        open("Wendy de Vries")
        assertShows("Selected Worker", "BSN: 111222333", "Compliance not verified")
    }

    @Test
    fun productsAreSearchableByCas() {
        open("Products")
        assertShows("Product Catalog", "GHK-Cu Copper Peptide")
        search("7647-14")
        assertShows("Sodium Chloride Reference")
        // screen.exists is given hasText without substring, so it only matches a node whose whole
        // text is this name, while assertShows accepts substrings.
        check(!screen.exists(hasText("GHK-Cu Copper Peptide")))
    }

    @Test
    fun ordersAreSearchableByClient() {
        open("Orders")
        assertShows("NX-1001")
        // The query is in lower case, yet NX-1002 must still match it.
        search("leiden")
        assertShows("NX-1002")
        check(!screen.exists(hasText("NX-1001")))
    }

    @Test
    fun teamListsTheUsers() {
        open("Team")
        assertShows("Pieter Jansen", "PACKER · ACTIVE", "Hourly rate: €17.25")
    }

    @Test
    fun bookkeepingShowsTheComputedFigures() {
        open("Bookkeeping")
        assertShows("Gross: €2059.50", "Net: €1702.07", "Estimated corporate tax")
    }

    @Test
    fun trafficShowsTheAnalytics() {
        open("Traffic")
        assertShows("Active visitors", "Active shoppers", "Staff on duty")
    }

    @Test
    fun b2bQuotesListTheRequests() {
        open("B2B Quotes")
        assertShows("Utrecht Medical Centre", "GHK-Cu Copper Peptide × 500 g · PENDING")
    }

    @Test
    fun marketingShowsAudienceAndLeads() {
        open("Marketing")
        assertShows("3 visitors, 2 shoppers", "Lead: Wageningen Labs")
        check(!screen.exists(hasText("Lead: Tilburg Pharma"))) { "a quote without an email is no lead" }
    }

    @Test
    fun settingsShowsItsEntry() {
        open("Settings")
        assertShows("Admin Settings")
    }

    @Test
    fun failedRequestsAreShownNotCrashed() {
        // JUnit builds a new test instance, and so a new device, for each test, so stopping the
        // server only affects this test.
        device.backend.stop()
        listOf("Team", "Bookkeeping", "Traffic", "B2B Quotes", "Marketing").forEach { item ->
            open(item)
            assertShows("Request failed")
            // The loop relies on back returning to the menu, from which the next item is tapped.
            screen.back()
            screen.settle()
        }
        open("Orders")
        assertShows("Sample Research Labs")
    }

    private fun search(query: String) {
        // performTextReplacement swaps the field's whole text for the query, so a search never
        // appends to an earlier one.
        screen.find(hasSetTextAction()).performTextReplacement(query)
        screen.settle()
    }
}
