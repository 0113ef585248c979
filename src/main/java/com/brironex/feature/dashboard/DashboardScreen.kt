/*
 * Renders the worker dashboard as one scrolling list inside a Scaffold with a top bar. The list is
 * driven by three state values read from DashboardViewModel: the profile-complete flag, the
 * dashboard metrics and the upcoming shifts. Each navigation target is reached through a callback
 * lambda passed in by the caller, so the screen itself holds no state. Any new emission from these
 * values recomposes the screen and rebuilds the list. Each upcoming shift is drawn by ShiftCard,
 * and an empty shift list is replaced by a single placeholder message.
 */
package com.brironex.feature.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.VerifiedUser
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.designsystem.component.BrironexActionButton
import com.brironex.core.designsystem.component.BrironexKpiCard
import com.brironex.core.designsystem.component.BrironexMenuItemCard
import com.brironex.core.designsystem.component.BrironexSectionHeader

/**
 * Builds the dashboard list from top to bottom: an optional profile warning, KPI cards, two rows
 * of action buttons, the KYC card, the shifts header, and then either the shifts or a placeholder.
 * Each button or card calls exactly one of the navigation lambdas, and the screen does nothing
 * else when one is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    onNavigateToAgenda: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToVerification: () -> Unit,
    onNavigateToOnboarding: () -> Unit,
    onNavigateToMessaging: () -> Unit,
    onNavigateToEarnings: () -> Unit
) {
    // collectAsState with no initial value works only on a StateFlow, so each value starts as the
    // flow's current value and updates on every emission.
    val shifts by viewModel.upcomingShifts.collectAsState()
    val dashboardData by viewModel.dashboardData.collectAsState()
    // While this is false, the warning card is the first list item; once the flag turns true, the
    // next recomposition drops that item.
    val isProfileComplete by viewModel.isProfileComplete.collectAsState()

    // The padding supplied by the Scaffold is applied to the LazyColumn so the first item is not
    // drawn under the TopAppBar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Brironex Workforce", fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = { }) { Icon(Icons.Rounded.Notifications, null) }
                    IconButton(onClick = { }) { Icon(Icons.Rounded.AccountCircle, null) }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Profile Incompleted Warning
            if (!isProfileComplete) {
                // The item is only emitted inside the if, so the warning takes no space at all
                // when the profile is complete, not even the 16dp list spacing.
                item {
                    ElevatedCard(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.elevatedCardColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.onErrorContainer
                        )
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Rounded.Warning, contentDescription = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = "Verification Required",
                                    style = MaterialTheme.typography.titleMedium
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "Your profile is missing critical information. Complete it now to ensure correct payroll processing.",
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // The button's container uses the error color so it matches the
                            // errorContainer card around it, and it routes to
                            // onNavigateToOnboarding.
                            BrironexActionButton(
                                title = "Complete Onboarding",
                                icon = Icons.Rounded.ChevronRight,
                                onClick = onNavigateToOnboarding,
                                modifier = Modifier.fillMaxWidth(),
                                containerColor = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }

            // Worker KPIs
            item {
                BrironexSectionHeader("Your Performance")
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The value falls back to 0.0 whenever dashboardData, metrics, kpis or the
                    // "hours" entry is null, so the card always shows a number; it is printed
                    // as-is by the string template, so 7.5 shows as "7.5".
                    val hours = dashboardData?.metrics?.kpis?.get("hours") ?: 0.0
                    val totalEarnings = dashboardData?.metrics?.kpis?.get("totalEarnings")
                    // String.format without a Locale uses the device default, so 1234.5 becomes
                    // "1234.50" in an English locale but "1234,50" in a German one; a missing
                    // entry shows "0.00".
                    val formattedEarnings = if (totalEarnings != null) String.format("%.2f", totalEarnings) else "0.00"
                    
                    // Both cards get weight 1f, so they split the row width equally after the 16dp
                    // gap.
                    BrironexKpiCard("Hours Worked", "$hours", Icons.Rounded.Timer, Modifier.weight(1f))
                    // The euro sign is hard-coded in front of the formatted amount, whatever the
                    // locale.
                    BrironexKpiCard("This Month", "€$formattedEarnings", Icons.Rounded.Payments, Modifier.weight(1f))
                }
            }

            // Quick Actions Grid
            item {
                BrironexSectionHeader("Daily Operations")
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    BrironexActionButton(
                        title = "Agenda",
                        icon = Icons.Rounded.Event,
                        onClick = onNavigateToAgenda,
                        modifier = Modifier.weight(1f)
                    )
                    BrironexActionButton(
                        title = "Clock In",
                        icon = Icons.Rounded.Fingerprint,
                        onClick = onNavigateToAttendance,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // The second row of buttons is its own list item, so the LazyColumn puts 16dp between
            // the rows while the buttons inside a row are 12dp apart.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    BrironexActionButton(
                        title = "Messaging",
                        icon = Icons.AutoMirrored.Rounded.Chat,
                        onClick = onNavigateToMessaging,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                    BrironexActionButton(
                        title = "Earnings",
                        icon = Icons.Rounded.AccountBalanceWallet,
                        onClick = onNavigateToEarnings,
                        modifier = Modifier.weight(1f),
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                }
            }

            // The KYC card is always shown, whatever the value of isProfileComplete.
            item {
                BrironexMenuItemCard(
                    title = "Verify Identity (KYC)",
                    icon = Icons.Rounded.VerifiedUser,
                    onClick = onNavigateToVerification,
                    subtitle = "Required for legal compliance"
                )
            }

            // Upcoming Shifts
            item {
                BrironexSectionHeader("Next on Radar", onRefresh = { })
            }

            // An empty list produces exactly one centered placeholder item; otherwise there is one
            // item per shift and no placeholder.
            if (shifts.isEmpty()) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(top = 32.dp), contentAlignment = Alignment.Center) {
                        Text("Enjoy your freedom! No shifts scheduled.", style = MaterialTheme.typography.bodyMedium, color = Color.Gray)
                    }
                }
            } else {
                // With no key argument, the LazyColumn identifies these rows by their position in
                // the list.
                items(shifts) { shift ->
                    ShiftCard(shift)
                }
            }
        }
    }
}

/**
 * Draws one shift as an outlined card: role, time range and location stacked on the left, with the
 * status badge on the right.
 */
@Composable
fun ShiftCard(shift: ShiftEntity) {
    OutlinedCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the text column take all the width left over after the Badge is
            // measured, which keeps the badge pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(shift.role, style = MaterialTheme.typography.titleMedium)
                // Only the time of day is kept, so a shift that runs from 22:00 to 06:00 the next
                // day shows as "22:00 - 06:00" with no date.
                val startTime = shift.startTime.toLocalTime()
                val endTime = shift.endTime.toLocalTime()
                Text(
                    text = "$startTime - $endTime",
                    style = MaterialTheme.typography.bodySmall
                )
                Text(shift.location, style = MaterialTheme.typography.labelSmall)
            }
            // The status string is shown exactly as stored, with no mapping or formatting.
            Badge { Text(shift.status) }
        }
    }
}
