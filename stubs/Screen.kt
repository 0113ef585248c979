// Part of the host: plays user actions on the running app (the start's script, and the tests).
package com.example.nexorawork.stubs

import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The user's hands and eyes: finds nodes by their text or content description (scrolling lists to
 * them, and waiting for what the network still brings), and does what a script line says.
 */
class Screen(private val rule: AndroidComposeTestRule<*, out ComponentActivity>, private val device: DeviceHost) {

    /** One script line: tap, type, pick, draw, back, wait or shot. */
    fun perform(line: String) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            "tap" -> tap(rest)
            "type" -> {
                val label = if (rest.startsWith('"')) rest.drop(1).substringBefore('"') else rest.substringBefore(' ')
                val text = if (rest.startsWith('"')) rest.drop(1).substringAfter('"').trim() else rest.substringAfter(' ', "")
                type(label, text)
            }
            "pick" -> device.pick(rule.activity, File(rest))
            "draw" -> draw(rest)
            "back" -> back()
            "wait" -> wait(rest.toDouble())
            "shot" -> shot(rest)
            else -> error("unknown action '$verb'")
        }
        settle()
    }

    fun tap(text: String) {
        find((hasText(text) or hasContentDescription(text)) and hasClickAction()).performClick()
    }

    fun type(label: String, text: String) {
        find(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    }

    /** One stroke across the node. */
    fun draw(text: String) {
        find(hasText(text) or hasContentDescription(text)).performTouchInput {
            swipe(Offset(width * 0.1f, height * 0.3f), Offset(width * 0.9f, height * 0.7f), 300)
        }
    }

    fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    }

    /** Lets [seconds] pass, on the wall clock and on the main looper's. */
    fun wait(seconds: Double) {
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
    }

    fun exists(matcher: SemanticsMatcher): Boolean = rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits up to ten seconds for a node, scrolling lists to look for it. */
    fun find(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            if (rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()) return rule.onAllNodes(matcher)[0]
            val lists = rule.onAllNodes(hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(matcher) } }
            if (System.currentTimeMillis() > deadline) error("nothing on screen matches ${matcher.description}")
            Thread.sleep(100)
            rule.waitForIdle()
        }
    }

    /** Waits, up to five seconds, until the texts on screen stop changing; lets queued work run. */
    fun settle() {
        var last = emptyList<String>()
        var stable = 0
        val deadline = System.currentTimeMillis() + 5_000
        while (stable < 3 && System.currentTimeMillis() < deadline) {
            device.online()
            Thread.sleep(150)
            rule.waitForIdle()
            val now = texts()
            if (now == last) stable++ else { stable = 0; last = now }
        }
    }

    /** The texts on screen, in layout order. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) out += it.text }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::visit)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::visit)
        return out
    }

    /** The window as drawn now. */
    fun capture(): Bitmap {
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(android.graphics.Canvas(bitmap)) }
        return bitmap
    }

    /** A PNG of the window under target/screens/. */
    fun shot(name: String): File {
        val bitmap = capture()
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot: ${file.absolutePath} ${bitmap.width}x${bitmap.height}")
        return file
    }
}
