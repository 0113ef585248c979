/*
 * Shows the product inventory as a list of cards. The product list and the loading flag are state
 * holders created here and handed to loadProducts from a one-time effect; nothing else in this
 * file changes them. ProductCard formats one ProductItemDto and shows placeholders where fields
 * are null.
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
import com.brironex.core.network.api.ProductItemDto

@Composable
fun InventoryScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val products = remember { mutableStateOf(emptyList<ProductItemDto>()) }
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on Unit, so the load starts once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { loadProducts(adminApi, products, isLoading) }

    BrironexListScreen("Inventory", onBack, isLoading.value) {
        items(products.value, key = { it.id }) { ProductCard(it) }
    }
}

@Composable
fun ProductCard(product: ProductItemDto) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.titleSmall)
                // A missing CAS number or purity shows as "-".
                Text("CAS ${product.casNumber ?: "-"} · ${product.purity ?: "-"}", style = MaterialTheme.typography.bodySmall)
                // Shown only when a price exists, with two decimals: 12.5 becomes €12.50.
                product.pricePerUnit?.let { Text("€${"%.2f".format(it)}", style = MaterialTheme.typography.bodySmall) }
            }
            // Only an explicit false counts as out of stock. A null inStock is shown as in stock,
            // and a null count shows as 0.
            Badge(containerColor = if (product.inStock == false) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) {
                Text(if (product.inStock == false) "Out of stock" else "${product.stockCount ?: 0} in stock")
            }
        }
    }
}
