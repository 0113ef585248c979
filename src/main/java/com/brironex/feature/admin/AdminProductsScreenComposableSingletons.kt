/*
 * Holds fixed composable lambdas for the admin products screen: back and search icons, the search
 * placeholder, and an add button. Each is built once as an object field and reused, and addButton
 * draws the addIcon lambda as its content.
 */
package com.brironex.feature.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Compose-generated: the screen's constant @Composable lambdas.
internal object AdminProductsScreenComposableSingletons {
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
    val addIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Add, "Add Product") }
    /**
     * The primary color comes from MaterialTheme, so it is read only when the lambda runs inside a
     * composition.
     */
    val addButton: @Composable () -> Unit = { FloatingActionButton(onClick = {}, containerColor = MaterialTheme.colorScheme.primary, content = addIcon) }
    val searchPlaceholder: @Composable () -> Unit = { Text("Search catalog by name or CAS...") }
    /**
     * A null content description leaves this icon unannounced by accessibility services.
     */
    val searchIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Search, null) }
}
