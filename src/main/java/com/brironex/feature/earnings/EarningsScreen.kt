/*
 * Builds the earnings screen from the view model's UI state. The screen shows an optional company
 * revenue card, personal totals, a list of commissions, a stacked bar chart and a payslip archive.
 * EarningsScreen collects uiState and lays out a LazyColumn whose sections appear or disappear
 * depending on that state. StripePerformanceCard, CommissionItem and EarningsChart hold no state
 * of their own and draw only what they are passed. The same history list feeds both the chart, in
 * list order, and the archive, in reverse order.
 */
package com.brironex.feature.earnings

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brironex.core.network.api.CommissionDto
import com.brironex.core.network.api.PayslipDto
import com.brironex.core.network.api.StripeStats

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EarningsScreen(
    viewModel: EarningsViewModel,
    onBack: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition of the whole list.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Earnings & Financials") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // --- Section 0: Company Revenue (Stripe) ---
            uiState.stripeStats?.let { stats ->
                item {
                    // The heading, spacer and card sit in one lazy item, so they scroll as a unit,
                    // and the whole section is skipped when stripeStats is null.
                    Text("Company Financials", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    StripePerformanceCard(stats = stats)
                }
            }

            // --- Section 1: Personal Performance ---
            item {
                // This section is always emitted, even when both totals are zero.
                Text("Personal Earnings", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.fillMaxWidth()) {
                    // Both cards take weight 1f, so they split the row width equally after the
                    // 16dp gap.
                    ElevatedCard(modifier = Modifier.weight(1f)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Icon(Icons.Rounded.AccountBalanceWallet, null, tint = MaterialTheme.colorScheme.primary)
                            // The two-decimal format uses the default locale, so 1234.5 shows as
                            // "€1234.50" or "€1234,50" depending on the device.
                            Text("€${"%.2f".format(uiState.totalEarnings)}", style = MaterialTheme.typography.headlineSmall)
                            Text("Net Paid YTD", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                    ElevatedCard(modifier = Modifier.weight(1f)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Icon(Icons.Rounded.TrendingUp, null, tint = MaterialTheme.colorScheme.secondary)
                            Text("€${"%.2f".format(uiState.pendingBonus)}", style = MaterialTheme.typography.headlineSmall)
                            Text("Accrued Bonus", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }

            // --- Section 2: Active Commissions ---
            if (uiState.commissions.isNotEmpty()) {
                // The header text is fixed and is not derived from the commission data.
                item { Text("Live Commissions (2.5%)", style = MaterialTheme.typography.titleMedium) }
                // No key is given, so items are tracked by position and a reordered list
                // recomposes by index.
                items(uiState.commissions) { comm ->
                    CommissionItem(commission = comm)
                }
            }

            // --- Section 3: Monthly Trend ---
            if (uiState.history.isNotEmpty()) {
                // The chart is drawn only when there is at least one payslip, so EarningsChart
                // never sees an empty list from here.
                item { 
                    Text("Monthly Trend", style = MaterialTheme.typography.titleMedium)
                    Spacer(modifier = Modifier.height(8.dp))
                    EarningsChart(uiState.history, modifier = Modifier.fillMaxWidth().height(180.dp).padding(8.dp))
                }
            }

            // --- Section 4: Payroll History ---
            item { Text("Payslip Archive", style = MaterialTheme.typography.titleMedium) }
            // reversed() builds a new list on every recomposition, and the rows show history from
            // last to first. The archive header above is emitted even when history is empty.
            items(uiState.history.reversed()) { slip ->
                OutlinedCard(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(slip.month, style = MaterialTheme.typography.titleSmall)
                            Text("Salary: €${"%.2f".format(slip.netSalary)} + Bonus: €${"%.2f".format(slip.bonus)}", style = MaterialTheme.typography.bodySmall)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            // The row total is salary plus bonus, so 2000.0 and 150.5 render as
                            // "€2150.50".
                            Text("€${"%.2f".format(slip.netSalary + slip.bonus)}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                            Text(slip.id, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun StripePerformanceCard(stats: StripeStats) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.TrendingUp, null)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Live Stripe Revenue", style = MaterialTheme.typography.titleMedium)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Column {
                    Text("Total Revenue", style = MaterialTheme.typography.labelSmall)
                    Text("€${"%.2f".format(stats.totalRevenue)}", style = MaterialTheme.typography.titleLarge)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text("Available/Pending", style = MaterialTheme.typography.labelSmall)
                    // Unlike totalRevenue, both balances are printed with their default toString
                    // and carry no two-decimal formatting.
                    Text("€${stats.availableBalance} / €${stats.pendingBalance}", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

@Composable
fun CommissionItem(commission: CommissionDto) {
    // ZonedDateTime.parse accepts only ISO-8601 text that includes an offset or zone, and throws
    // DateTimeParseException for anything else. The time is shown in the parsed zone rather than
    // converted to the device zone, and the month abbreviation follows the default locale. Parsing
    // reruns on every recomposition.
    val timeStr = ZonedDateTime.parse(commission.timestamp).format(DateTimeFormatter.ofPattern("MMM d, HH:mm"))
    
    OutlinedCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Order ${commission.orderId}", style = MaterialTheme.typography.titleSmall)
                Text(timeStr, style = MaterialTheme.typography.bodySmall)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("+€${"%.2f".format(commission.commissionAmount)}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
                // This label is fixed text; nothing here checks it against commissionAmount.
                Text("2.5% of Profit", style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Draws one stacked bar per payslip, with salary at the bottom and bonus on top, scaled against
 * the largest total.
 */
@Composable
fun EarningsChart(history: List<PayslipDto>, modifier: Modifier = Modifier) {
    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary
    
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        // Converts 20dp to pixels using the canvas density, so bars keep the same physical width
        // on every screen.
        val barWidth = 20.dp.toPx()
        // Width is split into size+1 gaps, so bars sit at evenly spaced x positions with a margin
        // at both ends. For example, a width of 300px with 4 slips gives spacing 60 and bars at x
        // = 60, 120, 180 and 240.
        val spacing = width / (history.size + 1)

        // Scaling uses the largest salary-plus-bonus total with 20% headroom. A maximum of 2500
        // becomes 3000, so the tallest bar reaches 83% of the height. The 1000 fallback applies
        // only to an empty list.
        val maxAmount = (history.maxOfOrNull { (it.netSalary + it.bonus).toFloat() } ?: 1000f) * 1.2f

        // StrokeCap.Round extends each line by half the stroke width past both ends, so bars
        // overshoot the baseline by 10dp and the two segments overlap at the join.
        history.forEachIndexed { index, slip ->
            val x = spacing * (index + 1)
            // Canvas y grows downward, so the bar top is measured up from height. A height of
            // 180px, salary 1500 and maxAmount 3000 give y = 90.
            val y = height - slip.netSalary.toFloat() / maxAmount * height
            // The bonus segment ends at the stacked total, so a zero bonus makes yBonus equal y
            // and draws only a round dot.
            val yBonus = height - (slip.netSalary + slip.bonus).toFloat() / maxAmount * height

            // Salary Bar
            drawLine(
                color = primaryColor,
                start = Offset(x, height),
                end = Offset(x, y),
                strokeWidth = barWidth,
                cap = StrokeCap.Round
            )
            
            // Bonus Bar (on top)
            drawLine(
                color = secondaryColor,
                start = Offset(x, y),
                end = Offset(x, yBonus),
                strokeWidth = barWidth,
                cap = StrokeCap.Round
            )
        }
    }
}
