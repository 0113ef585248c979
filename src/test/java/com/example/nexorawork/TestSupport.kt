package com.example.nexorawork

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.example.nexorawork.stubs.DeviceHost
import com.example.nexorawork.stubs.Screen
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Response

/** The app as the host starts it: MainActivity against the stand-ins, driven through [screen]. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class AppTest {
    val device = DeviceHost()
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(device).around(compose)

    val screen by lazy { Screen(compose, device) }

    fun login(username: String, password: String = "${username}123") {
        screen.type("Username", username)
        screen.type("Password", password)
        screen.tap("Login")
        screen.settle()
    }

    /** Taps [text] and lets the screen settle. */
    fun open(text: String) {
        screen.tap(text)
        screen.settle()
    }

    /** Each text is on screen, or in a list that scrolls to it. */
    fun assertShows(vararg texts: String) {
        texts.forEach { text ->
            check(runCatching { screen.find(hasText(text, substring = true) or hasContentDescription(text)) }.isSuccess) {
                "'$text' is not on screen: ${screen.texts()}"
            }
        }
    }
}

/** Runs the main looper until [condition] holds, for view models whose work hops threads. */
fun awaitUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

fun <T> httpError(code: Int): Response<T> = Response.error(code, "{}".toResponseBody())
