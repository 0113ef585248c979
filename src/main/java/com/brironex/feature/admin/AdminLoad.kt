package com.brironex.feature.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import retrofit2.Response

/** One AdminApi answer for a screen: loading, then its body or what went wrong. */
internal data class AdminLoad<T>(val isLoading: Boolean = true, val data: T? = null, val error: String? = null)

/** Calls [call] once; a refused, unsuccessful or failed answer becomes the error. */
@Composable
internal fun <T : Any> rememberAdminLoad(isSuccess: (T) -> Boolean, call: suspend () -> Response<T>): AdminLoad<T> {
    var state by remember { mutableStateOf(AdminLoad<T>()) }
    LaunchedEffect(Unit) {
        state = try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null && isSuccess(body)) {
                AdminLoad(isLoading = false, data = body)
            } else {
                AdminLoad(isLoading = false, error = "Request failed (${response.code()})")
            }
        } catch (e: Exception) {
            AdminLoad(isLoading = false, error = "Request failed: ${e.message}")
        }
    }
    return state
}

/** A titled card of plain lines, for the admin lists and figures. */
@Composable
internal fun AdminInfoCard(title: String, lines: List<String>) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            lines.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

internal fun euro(amount: Double?): String = if (amount == null) "-" else "€${"%.2f".format(amount)}"
