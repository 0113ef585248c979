/*
 * Shows a contract and lets the user sign it by drawing. While the contract is unsigned, finger
 * drags on a canvas are recorded as strokes of points. The Sign button renders those strokes into
 * a bitmap the size of the pad and passes it to signContract. Once uiState reports the contract as
 * signed, the pad and buttons give way to a Signed label and the audit trail entries.
 */
package com.brironex.feature.contracts

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.brironex.core.designsystem.component.BrironexListScreen

@Composable
fun ContractScreen(viewModel: ContractViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    // Each stroke is the list of points one drag went through.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    // The pad's measured size in pixels, filled in by onSizeChanged; it stays Zero until the pad
    // is laid out.
    var padSize by remember { mutableStateOf(IntSize.Zero) }

    BrironexListScreen("Contract", onBack, isLoading = false) {
        item { Text(uiState.title, style = MaterialTheme.typography.titleLarge) }
        item { Text(uiState.content, style = MaterialTheme.typography.bodyMedium) }
        if (uiState.isSigned) {
            item { Text("Signed", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary) }
            item { Text("Audit Trail", style = MaterialTheme.typography.titleSmall) }
            items(uiState.auditTrail) { entry -> Text(entry, style = MaterialTheme.typography.bodySmall) }
        } else {
            item {
                SignaturePad(
                    strokes = strokes,
                    modifier = Modifier.fillMaxWidth().height(160.dp).onSizeChanged { padSize = it }
                )
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Clearing empties the shared list, which redraws the canvas and disables
                    // Sign.
                    OutlinedButton(onClick = { strokes.clear() }) { Text("Clear") }
                    // Enabled only once at least one stroke exists. The bitmap uses the last
                    // measured pad size, so points land where they were drawn.
                    Button(
                        onClick = { viewModel.signContract(renderSignature(strokes, padSize)) },
                        enabled = strokes.isNotEmpty()
                    ) { Text("Sign Contract") }
                }
            }
        }
    }
}

/**
 * Records drags into the caller's stroke list and draws that list. Point offsets are in the
 * canvas's own pixel space, the same space renderSignature later uses.
 */
@Composable
private fun SignaturePad(strokes: MutableList<List<Offset>>, modifier: Modifier) {
    Canvas(
        modifier = modifier
            .border(1.dp, MaterialTheme.colorScheme.outline)
            .semantics { contentDescription = "Signature pad" }
            .pointerInput(Unit) {
                // onDragStart always adds a new stroke before any onDrag call, so strokes.last()
                // in onDrag has an entry to extend. The last stroke is replaced by a new list
                // rather than changed in place, because the state list notices set and add, and so
                // the canvas redraws on every move.
                detectDragGestures(
                    onDragStart = { start -> strokes.add(listOf(start)) },
                    onDrag = { change, _ -> strokes[strokes.lastIndex] = strokes.last() + change.position }
                )
            }
    ) {
        strokes.forEach { points ->
            val path = Path()
            // The first point starts the path and each later point adds a straight segment, so a
            // stroke with a single point draws nothing.
            points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            drawPath(path, Color.Black, style = Stroke(width = 4f))
        }
    }
}

/** Draws the strokes, black on white, into a bitmap the size of the pad. */
private fun renderSignature(strokes: List<List<Offset>>, size: IntSize): Bitmap {
    // Each side is raised to at least 1 because a bitmap needs positive dimensions; an unmeasured
    // pad (Zero) yields a 1×1 bitmap.
    val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    // Filled white first, since a new ARGB_8888 bitmap starts out transparent.
    canvas.drawColor(android.graphics.Color.WHITE)
    val paint = Paint().apply { color = android.graphics.Color.BLACK; strokeWidth = 4f; style = Paint.Style.STROKE }
    // Each pair of consecutive points becomes one line, so a stroke of n points draws n−1
    // segments; 3 points give 2 lines, and 1 point gives none.
    strokes.forEach { points ->
        points.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
    }
    return bitmap
}
