package com.brironex.feature.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.ProductItemDto

@Composable
fun InventoryScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val products = remember { mutableStateOf(emptyList<ProductItemDto>()) }
    val isLoading = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { loadProducts(adminApi, products, isLoading) }

    ListScreen("Inventory", onBack, isLoading.value) {
        items(products.value, key = { it.id }) { ProductCard(it) }
    }
}

/** A screen of one list under a top bar with Back, showing a spinner while it loads and what failed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListScreen(
    title: String,
    onBack: () -> Unit,
    isLoading: Boolean,
    error: String? = null,
    backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") },
    floatingActionButton: @Composable () -> Unit = {},
    content: LazyListScope.() -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) }
            )
        },
        floatingActionButton = floatingActionButton
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (isLoading) item { CircularProgressIndicator() }
            if (error != null) item { Text(error, color = MaterialTheme.colorScheme.error) }
            content()
        }
    }
}

@Composable
fun ProductCard(product: ProductItemDto) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.titleSmall)
                Text("CAS ${product.casNumber ?: "-"} · ${product.purity ?: "-"}", style = MaterialTheme.typography.bodySmall)
                product.pricePerUnit?.let { Text("€${"%.2f".format(it)}", style = MaterialTheme.typography.bodySmall) }
            }
            Badge(containerColor = if (product.inStock == false) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) {
                Text(if (product.inStock == false) "Out of stock" else "${product.stockCount ?: 0} in stock")
            }
        }
    }
}
