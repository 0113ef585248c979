/*
 * Renders the packer's dashboard from two state streams on DashboardViewModel, upcoming shifts and
 * dashboard metrics. Each stream is collected as Compose state, so the screen recomposes whenever
 * either one emits. KPI numbers are read by key from a kpis map and default to zero. They are then
 * laid out in one lazy column along with section headers, action buttons, menu cards and the next
 * shift. Every navigation target is a lambda passed in by the caller, so the screen keeps no
 * navigation state of its own.
 */
package com.brironex.feature.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.FormatListBulleted
import androidx.compose.material.icons.rounded.Inventory2
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brironex.core.designsystem.component.BrironexActionButton
import com.brironex.core.designsystem.component.BrironexKpiCard
import com.brironex.core.designsystem.component.BrironexMenuItemCard
import com.brironex.core.designsystem.component.BrironexSectionHeader

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PackerDashboardScreen(
    viewModel: DashboardViewModel,
    onNavigateToInventory: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToMessaging: () -> Unit,
    onNavigateToEarnings: () -> Unit,
    onNavigateToContracts: () -> Unit
) {
    // The shifts value is used directly with isEmpty and take, so this stream holds a non-null
    // list.
    val shifts by viewModel.upcomingShifts.collectAsState()
    // This value can be null; every read below goes through safe calls, so no metrics simply means
    // zero values.
    val metricsResult by viewModel.dashboardData.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Packer Dashboard") })
        }
    ) { padding ->
        val toPack = metricsResult?.metrics?.kpis?.get("toPack")?.toInt() ?: 0
        // Each KPI falls back to zero if the result, its metrics, the kpis map or the key is
        // missing. toPack is cut to an Int on the line above, while outOfStock stays a Double so
        // the colour check below sees the raw value.
        val outOfStock = metricsResult?.metrics?.kpis?.get("outOfStock") ?: 0.0

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The header and the KPI row share one lazy item, so they scroll and recycle together.
            item {
                BrironexSectionHeader(title = "Fulfillment Status")
                // Both cards use weight(1f), so they split the row width equally after the 16dp
                // gap.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    BrironexKpiCard(
                        title = "To Pack Today",
                        value = toPack.toString(),
                        icon = Icons.Rounded.Inventory2,
                        modifier = Modifier.weight(1f)
                    )
                    // The label and the colour can disagree. An outOfStock of 0.5 shows "0"
                    // because toInt truncates, yet it still turns the card to errorContainer
                    // because 0.5 > 0.
                    BrironexKpiCard(
                        title = "Low Stock Alerts",
                        value = outOfStock.toInt().toString(),
                        icon = Icons.Rounded.Warning,
                        modifier = Modifier.weight(1f),
                        containerColor = if (outOfStock > 0) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surfaceVariant
                    )
                }
            }

            item {
                BrironexSectionHeader(title = "Quick Actions")
            }

            // Each pair of buttons is its own lazy item, so the column's 16dp spacing separates
            // the rows while 12dp separates the buttons inside a row.
            item {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    BrironexActionButton(
                        title = "Pack Orders",
                        icon = Icons.Rounded.LocalShipping,
                        onClick = onNavigateToOrders,
                        modifier = Modifier.weight(1f)
                    )
                    BrironexActionButton(
                        title = "Inventory",
                        icon = Icons.Rounded.FormatListBulleted,
                        onClick = onNavigateToInventory,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            item {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Earnings and Contracts set a secondary container colour, which sets them
                    // apart from the two fulfilment buttons above that use the default.
                    BrironexActionButton(
                        title = "Earnings",
                        icon = Icons.Rounded.Payments,
                        onClick = onNavigateToEarnings,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                    BrironexActionButton(
                        title = "Contracts",
                        icon = Icons.Rounded.Description,
                        onClick = onNavigateToContracts,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                }
            }

            // The attendance and chat entries are full-width menu cards with a subtitle instead of
            // half-width buttons.
            item {
                BrironexMenuItemCard(
                    title = "Attendance Tracking",
                    icon = Icons.Rounded.Fingerprint,
                    onClick = onNavigateToAttendance,
                    subtitle = "Clock in/out for your shift"
                )
            }

            item {
                BrironexMenuItemCard(
                    title = "Manager Chat",
                    icon = Icons.Rounded.Chat,
                    onClick = onNavigateToMessaging,
                    subtitle = "Contact your floor manager"
                )
            }

            item {
                BrironexSectionHeader(title = "Upcoming Shift")
            }

            // An empty list shows a single placeholder text item, so the section never renders
            // only a header.
            if (shifts.isEmpty()) {
                item {
                    Text(text = "No upcoming shifts scheduled")
                }
            } else {
                // Show only the next shift
                items(shifts.take(1)) { shift ->
                    ShiftCard(shift)
                }
            }
        }
    }
}
