/*
 * Signs in as the packer or the support role and checks each role's home screen, selected
 * navigation item and lists. One test puts shift rows in the local database before login so the
 * dashboard has a cached next shift. Another reads a pixel of a screenshot to follow the low-stock
 * card's colour as the server's stock changes.
 */
package com.example.nexorawork

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.unit.dp
import com.brironex.core.database.DatabaseModule
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.database.entity.SyncStatus
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PackerSupportTest : AppTest() {

    @Test
    fun packerDashboardShowsKpisActionsAndTheNextShift() {
        // Both shifts start tomorrow or later, so neither is past. The second starts a day after
        // the first, which makes "Warehouse Packer" the next shift.
        val start = LocalDateTime.now().plusDays(1)
        // runBlocking waits for the suspending insert to finish before the login that shows the
        // dashboard.
        runBlocking {
            DatabaseModule.provideDatabase(device.context).shiftDao().insertShifts(listOf(
                ShiftEntity("s1", "Warehouse Packer", start, start.plusHours(8), "Main Office", "CONFIRMED", SyncStatus.SYNCED),
                ShiftEntity("s2", "Night Packer", start.plusDays(1), start.plusDays(1).plusHours(8), "Main Office", "CONFIRMED", SyncStatus.SYNCED)
            ))
        }
        login("packer")
        assertShows("Packer Dashboard", "To Pack Today", "Low Stock Alerts", "Pack Orders", "Manager Chat", "Warehouse Packer")
        assertBarSelects("Inventory")
        check(!screen.exists(hasText("Night Packer"))) { "only the next shift is shown" }
    }

    @Test
    fun packerOrdersListTheServersOrders() {
        login("packer")
        open("Pack Orders")
        assertShows("NX-1001", "Delft Research Lab", "PROCESSING")
    }

    @Test
    fun packerInventoryListsTheProducts() {
        login("packer")
        open("Inventory")
        assertShows("GHK-Cu Copper Peptide", "150 in stock", "Out of stock")
    }

    @Test
    fun supportDashboardShowsKpisAndOpensTheB2BQuotes() {
        login("support")
        assertShows("Support Overview", "Active Chats", "Shift Clocking")
        assertBarSelects("Chat")
        open("B2B Quotes")
        assertShows("Utrecht Medical Centre", "Wageningen Labs")
    }

    /** The low-stock card is on the error colour exactly while something is out of stock. */
    @Test
    fun lowStockCardColourFollowsOutOfStock() {
        // Every product gets stock first, so no seeded product is out of stock and the card starts
        // on its normal colour.
        device.backend.table("products").forEach { it["stockCount"] = 5 }
        login("packer")
        // toInt turns the ARGB literal into the signed Int that getPixel returns, since values
        // above 0x7FFFFFFF do not fit an Int as written.
        assertEquals(0xFFE7E0EC.toInt(), lowStockCardColour())
        // The dashboard has already loaded, so the test leaves for Inventory and comes back to
        // make it show the changed stock.
        device.backend.table("products").first()["stockCount"] = 0
        open("Inventory")
        screen.back()
        screen.settle()
        assertEquals(0xFFF9DEDC.toInt(), lowStockCardColour())
    }

    /** The navigation bar is drawn, with the role's first item selected. */
    private fun assertBarSelects(label: String) {
        // The find alone is the assertion; as assertShows relies on, it throws when no selected
        // node carries this label.
        screen.find(hasText(label) and isSelected())
    }

    private fun lowStockCardColour(): Int {
        // Samples the pixel 8 dp left of the label, at its vertical centre, a point meant to lie
        // on the card's background rather than on the text. Under the xhdpi qualifier the density
        // is 2, so the point is 16 px left of the label's left edge.
        val label = screen.find(hasText("Low Stock Alerts")).fetchSemanticsNode().boundsInWindow
        val inset = with(compose.density) { 8.dp.toPx() }
        return screen.capture().getPixel((label.left - inset).toInt(), label.center.y.toInt())
    }
}
