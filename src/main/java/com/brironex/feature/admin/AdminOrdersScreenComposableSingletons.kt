/*
 * Holds three fixed composable lambdas for the admin orders screen: a back arrow, the search
 * field's placeholder text and a search icon, each built once as an object field and reused.
 */
package com.brironex.feature.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Compose-generated: the screen's constant @Composable lambdas.
internal object AdminOrdersScreenComposableSingletons {
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
    val searchPlaceholder: @Composable () -> Unit = { Text("Search by Order ID, Client, or Status...") }
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val searchIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Search, null) }
}
