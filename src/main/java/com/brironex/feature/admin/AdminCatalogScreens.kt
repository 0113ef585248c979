package com.brironex.feature.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.brironex.core.designsystem.component.BrironexListScreen
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.OrderItemDto
import com.brironex.core.network.api.ProductItemDto
import com.brironex.feature.dashboard.OrderCard
import com.brironex.feature.dashboard.ProductCard
import com.brironex.feature.dashboard.loadOrders
import com.brironex.feature.dashboard.loadProducts

/** Products whose name or CAS number contains [query], ignoring case; a blank query keeps all. */
internal fun List<ProductItemDto>.matching(query: String): List<ProductItemDto> = filter {
    query.isBlank() || it.name.contains(query.trim(), ignoreCase = true) ||
        it.casNumber?.contains(query.trim(), ignoreCase = true) == true
}

/** Orders whose id, client or status contains [query], ignoring case; a blank query keeps all. */
@JvmName("matchingOrders")
internal fun List<OrderItemDto>.matching(query: String): List<OrderItemDto> = filter { order ->
    query.isBlank() || listOf(order.id, order.customerName, order.status).any { it?.contains(query.trim(), ignoreCase = true) == true }
}

@Composable
fun AdminProductsScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val products = remember { mutableStateOf(emptyList<ProductItemDto>()) }
    val isLoading = remember { mutableStateOf(true) }
    var query by remember { mutableStateOf("") }
    LaunchedEffect(Unit) { loadProducts(adminApi, products, isLoading) }

    BrironexListScreen(
        "Product Catalog", onBack, isLoading.value,
        backIcon = AdminProductsScreenComposableSingletons.backIcon,
        floatingActionButton = AdminProductsScreenComposableSingletons.addButton
    ) {
        item { SearchField(query, { query = it }, AdminProductsScreenComposableSingletons.searchPlaceholder, AdminProductsScreenComposableSingletons.searchIcon) }
        items(products.value.matching(query), key = { it.id }) { ProductCard(it) }
    }
}

@Composable
fun AdminOrdersScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val orders = remember { mutableStateOf(emptyList<OrderItemDto>()) }
    val isLoading = remember { mutableStateOf(true) }
    var query by remember { mutableStateOf("") }
    LaunchedEffect(Unit) { loadOrders(adminApi, orders, isLoading) }

    BrironexListScreen("Orders", onBack, isLoading.value, backIcon = AdminOrdersScreenComposableSingletons.backIcon) {
        item { SearchField(query, { query = it }, AdminOrdersScreenComposableSingletons.searchPlaceholder, AdminOrdersScreenComposableSingletons.searchIcon) }
        items(orders.value.matching(query), key = { it.id }) { OrderCard(it) }
    }
}

@Composable
private fun SearchField(query: String, onQueryChange: (String) -> Unit, placeholder: @Composable () -> Unit, icon: @Composable () -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        placeholder = placeholder,
        leadingIcon = icon,
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}
