/*
 * Lists the user's shifts, each with a field for naming a colleague and a button that passes the
 * trimmed entry and the shift to the view model's requestSwap. The list is collected from the view
 * model's shifts flow, and the refresh action calls refreshShifts. Each row keeps its own typed
 * text, which is tied to the shift's id.
 */
package com.brironex.feature.agenda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.designsystem.component.BrironexListScreen
import com.brironex.feature.dashboard.ShiftCard

@Composable
fun AgendaScreen(viewModel: AgendaViewModel, onBack: () -> Unit) {
    val shifts by viewModel.shifts.collectAsState()

    BrironexListScreen(
        "Agenda", onBack, isLoading = false,
        actions = { IconButton(onClick = viewModel::refreshShifts) { Icon(Icons.Rounded.Refresh, "Refresh") } }
    ) {
        // An empty list shows a single placeholder row, and the items call below then adds
        // nothing.
        if (shifts.isEmpty()) item { Text("No shifts scheduled.") }
        // Rows are keyed by id, so each row's remembered text stays with its shift when the list
        // reorders or refreshes.
        items(shifts, key = { it.id }) { shift ->
            SwappableShift(shift, onSwap = { target -> viewModel.requestSwap(shift, target) })
        }
    }
}

/** A shift with a field naming the colleague to swap it with. */
@Composable
private fun SwappableShift(shift: ShiftEntity, onSwap: (String) -> Unit) {
    // Keyed on the shift id, so the typed text resets if this slot is reused for a different
    // shift.
    var targetUserId by remember(shift.id) { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        ShiftCard(shift)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = targetUserId,
                onValueChange = { targetUserId = it },
                label = { Text("Swap with") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // Enabled only when the text holds a non-space character, so the trimmed value passed
            // on is never empty; for example "  u42 " is sent as "u42".
            TextButton(onClick = { onSwap(targetUserId.trim()) }, enabled = targetUserId.isNotBlank()) {
                Text("Request Swap")
            }
        }
    }
}
