/*
 * Lists pack orders as cards. The orders and the loading flag are state holders created here and
 * passed to loadOrders from a one-time effect. OrderCard renders one OrderItemDto, with the id as
 * its title and the customer, tracking number and total shown when present.
 */
package com.brironex.feature.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brironex.core.designsystem.component.BrironexListScreen
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.OrderItemDto

@Composable
fun OrdersScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val orders = remember { mutableStateOf(emptyList<OrderItemDto>()) }
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on Unit, so loading starts once on entry and not again on recomposition.
    LaunchedEffect(Unit) { loadOrders(adminApi, orders, isLoading) }

    BrironexListScreen("Pack Orders", onBack, isLoading.value) {
        items(orders.value, key = { it.id }) { OrderCard(it) }
    }
}

@Composable
fun OrderCard(order: OrderItemDto) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(order.id, style = MaterialTheme.typography.titleSmall)
                Text(order.customerName ?: "-", style = MaterialTheme.typography.bodySmall)
                // The tracking and total rows are left out entirely when null rather than shown as
                // placeholders.
                order.trackingNumber?.let { Text("Tracking $it", style = MaterialTheme.typography.labelSmall) }
                // Formatted to two decimals, so 40 becomes €40.00.
                order.total?.let { Text("€${"%.2f".format(it)}", style = MaterialTheme.typography.bodySmall) }
            }
            // A missing status shows as UNKNOWN.
            Badge { Text(order.status ?: "UNKNOWN") }
        }
    }
}
