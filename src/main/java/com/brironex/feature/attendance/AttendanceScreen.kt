/*
 * Renders a shift clock-in and clock-out screen driven by the logs flow of AttendanceViewModel,
 * collected as Compose state so each new emission recomposes the screen. AttendanceScreen takes
 * the first log as the current state and passes it to StatusCard. It uses the same log to decide
 * which action button is enabled, and lists every log through LogItem. Button taps call back into
 * the view model's clockIn and clockOut with the current context. The screen keeps no state of its
 * own beyond what it reads from the flow.
 */
package com.brironex.feature.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Login
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.rounded.CloudDone
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.AttendanceType
import com.brironex.core.database.entity.SyncStatus
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceScreen(viewModel: AttendanceViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Collecting here means each new list from the view model recomposes the status card, both
    // buttons and the history list together.
    val logs by viewModel.logs.collectAsState()
    
    // The first entry stands for the current state; an empty list gives null, which the buttons
    // and StatusCard treat as off duty.
    val lastLog = logs.firstOrNull()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Shift Tracking") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Current Status Card
            StatusCard(lastLog)

            Spacer(modifier = Modifier.height(32.dp))

            // Actions
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Clock in is enabled whenever the latest log is not CLOCK_IN, including when
                // there are no logs, while clock out needs exactly CLOCK_IN, so only one of the
                // two is enabled at any time; a latest CLOCK_OUT, for example, enables only clock
                // in. Both buttons take weight 1f, so they split the row's width equally.
                Button(
                    onClick = { viewModel.clockIn(context) },
                    modifier = Modifier.weight(1f).height(120.dp),
                    enabled = lastLog?.type != AttendanceType.CLOCK_IN
                ) {
                    Text("CLOCK IN")
                }
                
                Button(
                    onClick = { viewModel.clockOut(context) },
                    modifier = Modifier.weight(1f).height(120.dp),
                    enabled = lastLog?.type == AttendanceType.CLOCK_IN,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
                ) {
                    Text("CLOCK OUT")
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // History section
            Text("Recent Logs", modifier = Modifier.align(Alignment.Start), style = MaterialTheme.typography.titleMedium)
            
            // Each log becomes one LogItem in list order, so the order the view model emits is the
            // order shown.
            LazyColumn(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(logs) { log ->
                    LogItem(log)
                }
            }
        }
    }
}

@Composable
fun StatusCard(log: AttendanceLogEntity?) {
    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Current Status", style = MaterialTheme.typography.labelLarge)
            // Only a CLOCK_IN log counts as on duty; a null log or any other type shows OFF DUTY
            // in the outline color.
            val statusText = if (log?.type == AttendanceType.CLOCK_IN) "ON DUTY" else "OFF DUTY"
            val statusColor = if (log?.type == AttendanceType.CLOCK_IN) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
            
            Text(
                statusText, 
                color = statusColor,
                style = MaterialTheme.typography.displaySmall
            )
            
            // With no log there is no start time, so the Since line is left out entirely.
            if (log != null) {
                // The pattern gives the 24-hour time, then the short month name and day, so 14:05
                // on March 3 prints as Since 14:05, Mar 3; the month name follows the default
                // locale.
                Text("Since ${log.timestamp.format(DateTimeFormatter.ofPattern("HH:mm, MMM d"))}")
            }
        }
    }
}

@Composable
fun LogItem(log: AttendanceLogEntity) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Any type other than CLOCK_IN is drawn as a logout with the secondary tint, matching
            // the Clock Out label below.
            Icon(
                if (log.type == AttendanceType.CLOCK_IN) Icons.AutoMirrored.Rounded.Login else Icons.AutoMirrored.Rounded.Logout,
                contentDescription = null,
                tint = if (log.type == AttendanceType.CLOCK_IN) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f lets the text column take whatever width is left, which pushes the sync
            // icon to the row's end.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text(if (log.type == AttendanceType.CLOCK_IN) "Clock In" else "Clock Out")
                // Here the date comes before the time, the reverse of the status card, so the same
                // moment reads Mar 3, 14:05.
                Text(
                    log.timestamp.format(DateTimeFormatter.ofPattern("MMM d, HH:mm")),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            // Sync Status Icon
            Icon(
                if (log.syncStatus == SyncStatus.SYNCED) Icons.Rounded.CloudDone else Icons.Rounded.CloudOff,
                contentDescription = log.syncStatus.name,
                modifier = Modifier.size(16.dp),
                tint = if (log.syncStatus == SyncStatus.SYNCED) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
        }
    }
}
