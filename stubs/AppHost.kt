// The start: the host that runs MainActivity under Robolectric, in a phone's place, and plays a script.
package com.example.nexorawork.stubs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.example.nexorawork.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * `mvn -q test -Dtest=AppHost -Dscript=FILE`: starts the app as a phone would (see [DeviceHost]),
 * then plays FILE one line at a time (tap TEXT, type LABEL TEXT, pick FILE, draw TEXT, back,
 * wait SECONDS, shot NAME; a label of several words is quoted). After each line it prints the line
 * and the texts then on screen; a line that cannot be done is reported and the run goes on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppHost {
    private val device = DeviceHost()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    @Test
    fun run() {
        val script = System.getProperty("script") ?: error("name a script: -Dscript=FILE")
        val screen = Screen(compose, device)
        screen.settle()
        println("started: ${screen.texts().joinToString(" | ")}")
        File(script).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val failure = runCatching { screen.perform(line) }.exceptionOrNull()
            println("> $line" + if (failure != null) "   [not done: ${failure.message}]" else "")
            println("  on screen: ${screen.texts().joinToString(" | ")}")
        }
    }
}
