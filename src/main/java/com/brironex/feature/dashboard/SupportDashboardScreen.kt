/*
 * Renders the support dashboard: it reads two state values from DashboardViewModel and lays out
 * one scrolling column of KPI cards, tool buttons, a clocking entry and at most two upcoming
 * shifts. The screen never navigates by itself. Each button or card only calls one of the lambdas
 * passed in, so routing stays with the caller. Whenever either collected value changes, the
 * affected items recompose.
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
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.rounded.Business
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Schedule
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
import com.brironex.core.designsystem.component.BrironexEventCard
import com.brironex.core.designsystem.component.BrironexKpiCard
import com.brironex.core.designsystem.component.BrironexMenuItemCard
import com.brironex.core.designsystem.component.BrironexSectionHeader

/**
 * Each navigation lambda is wired to exactly one clickable element. Apart from what it collects
 * from viewModel, the screen keeps no state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportDashboardScreen(
    viewModel: DashboardViewModel,
    onNavigateToChat: () -> Unit,
    onNavigateToQuotes: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToEarnings: () -> Unit,
    onNavigateToContracts: () -> Unit
) {
    // collectAsState() with no initial value is the StateFlow overload, so the first frame already
    // shows the flow's current value. The shifts list is used directly with isEmpty() and take()
    // further down.
    val shifts by viewModel.upcomingShifts.collectAsState()
    // Unlike shifts, dashboardData may be null and is only read through safe calls below.
    val dashboardData by viewModel.dashboardData.collectAsState()

    // The Scaffold's inner padding is applied to the LazyColumn so that the first items are not
    // drawn under the top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Support Dashboard", style = MaterialTheme.typography.headlineMedium) }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The section header and the KPI row share one lazy item, so they always scroll
            // together.
            item {
                BrironexSectionHeader("Support Overview")
                Row(
                    modifier = Modifier.fillMaxWidth(), 
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Any null along the chain yields 0, whether dashboardData has not loaded,
                    // metrics or kpis is absent, or the key is missing. For example, a null
                    // dashboardData makes both cards show "0" instead of leaving them blank.
                    val activeChats = dashboardData?.metrics?.kpis?.get("activeChats")?.toInt() ?: 0
                    val pendingQuotes = dashboardData?.metrics?.kpis?.get("pendingQuotes")?.toInt() ?: 0
                    // weight(1f) on both cards gives each half of the row width left after the
                    // 16.dp gap.
                    BrironexKpiCard("Active Chats", activeChats.toString(), Icons.AutoMirrored.Rounded.Chat, modifier = Modifier.weight(1f))
                    BrironexKpiCard("B2B Quotes", pendingQuotes.toString(), Icons.Rounded.Description, modifier = Modifier.weight(1f))
                }
            }

            item { BrironexSectionHeader("Support Tools") }
            // The four tool buttons sit in two rows of two. The first row uses the secondary
            // container colour and the second row uses tertiary.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(), 
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    BrironexActionButton(
                        title = "Open Chat", 
                        icon = Icons.AutoMirrored.Rounded.Chat, 
                        onClick = onNavigateToChat,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                    BrironexActionButton(
                        title = "B2B Quotes", 
                        icon = Icons.Rounded.Business, 
                        onClick = onNavigateToQuotes,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                }
            }
            
            // The Earnings and Contracts buttons split this row equally through weight(1f).
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(), 
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    BrironexActionButton(
                        title = "Earnings", 
                        icon = Icons.Rounded.Payments, 
                        onClick = onNavigateToEarnings,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.tertiary
                    )
                    BrironexActionButton(
                        title = "Contracts", 
                        icon = Icons.Rounded.Description, 
                        onClick = onNavigateToContracts,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.tertiary
                    )
                }
            }

            // The attendance entry is a full-width menu card rather than a half-width button, with
            // its subtitle as the only extra text.
            item {
                BrironexMenuItemCard(
                    title = "Shift Clocking",
                    icon = Icons.Rounded.Fingerprint,
                    onClick = onNavigateToAttendance,
                    subtitle = "Record your working hours"
                )
            }

            item { BrironexSectionHeader("Upcoming Shifts") }
            
            // An empty list still emits one placeholder item, so the "Upcoming Shifts" header is
            // always followed by content.
            if (shifts.isEmpty()) {
                item {
                    Text(
                        text = "No upcoming shifts.",
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )
                }
            } else {
                // Only the first two shifts are shown, in list order, and a one-element list shows
                // one card. The time text uses the start date with the start and end clock times,
                // so the end date never appears.
                items(shifts.take(2)) { shift ->
                    BrironexEventCard(
                        title = shift.role,
                        location = shift.location,
                        time = "${shift.startTime.toLocalDate()} | ${shift.startTime.toLocalTime()} - ${shift.endTime.toLocalTime()}",
                        icon = Icons.Rounded.Schedule,
                        statusEvent = shift.status
                    )
                }
            }
        }
    }
}
