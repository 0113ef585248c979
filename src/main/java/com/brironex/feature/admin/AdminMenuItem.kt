/*
 * Pairs a menu label and icon with the action run when it is chosen.
 */
package com.brironex.feature.admin

import androidx.compose.ui.graphics.vector.ImageVector

data class AdminMenuItem(val text: String, val icon: ImageVector, val onClick: () -> Unit)
