/*
 * Robolectric tests for shared building blocks. They check that TokenInterceptor forwards the
 * current token, that the attendance and shift DAOs sort, filter and replace rows, that Navigator
 * keeps one back stack per top-level route, and that EncryptedSessionManager state survives a new
 * manager instance. Each test builds its own objects and shares only the application context with
 * the others.
 */
package com.brironex.core

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brironex.core.database.BrironexDatabase
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.AttendanceType
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.database.entity.SyncStatus
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.interceptors.TokenInterceptor
import com.example.nexorawork.navigation.BrironexRoute
import com.example.nexorawork.navigation.NavigationState
import com.example.nexorawork.navigation.Navigator
import com.example.nexorawork.stubs.FakeAndroidKeyStore
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun tokenInterceptorSendsTheCurrentTokenAndNothingWithoutOne() {
        // The interceptor's lambda captures token, so changing token between sends changes what
        // the next request carries.
        MockWebServer().use { server ->
            var token: String? = null
            val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor { token }).build()
            fun send(): String? {
                server.enqueue(MockResponse())
                // Each send carries its own stale Authorization header. With no token set, the
                // server receives that header unchanged. With token abc, the server sees Bearer
                // abc.
                client.newCall(Request.Builder().url(server.url("/")).header("Authorization", "stale").build()).execute().close()
                return server.takeRequest().getHeader("Authorization")
            }
            assertEquals("stale", send())
            token = "abc"
            assertEquals("Bearer abc", send())
        }
    }

    @Test
    fun daosOrderReplaceAndSelectPending() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, BrironexDatabase::class.java).allowMainThreadQueries().build()
        val t = LocalDateTime.of(2026, 12, 1, 9, 0)
        val attendance = db.attendanceDao()
        attendance.insertLog(AttendanceLogEntity(userId = "u", timestamp = t, type = AttendanceType.CLOCK_IN, syncStatus = SyncStatus.SYNCED))
        attendance.insertLog(AttendanceLogEntity(userId = "u", timestamp = t.plusHours(8), type = AttendanceType.CLOCK_OUT, syncStatus = SyncStatus.PENDING))
        attendance.insertLog(AttendanceLogEntity(userId = "u", timestamp = t.minusDays(1), type = AttendanceType.CLOCK_OUT, syncStatus = SyncStatus.PENDING))
        // All logs come back newest first, whatever their sync status: 17:00, then 09:00 the same
        // day, then 09:00 the day before.
        assertEquals(listOf(t.plusHours(8), t, t.minusDays(1)), attendance.getAttendanceLogs().first().map { it.timestamp })
        // Only PENDING logs are returned, oldest first, so the SYNCED clock-in is left out.
        assertEquals(listOf(t.minusDays(1), t.plusHours(8)), attendance.getPendingLogs().map { it.timestamp })

        val shifts = db.shiftDao()
        val shift = ShiftEntity("s1", "Packer", t, t.plusHours(8), "Main Office", "CONFIRMED", SyncStatus.SYNCED)
        shifts.insertShifts(listOf(shift, shift.copy(id = "s2", startTime = t.minusDays(1))))
        // Inserting s1 again with a new status replaces the existing row instead of adding a
        // second one.
        shifts.insertShifts(listOf(shift.copy(status = "SWAP_PENDING")))
        // Shifts come back by start time ascending, so s2, which starts a day earlier, comes
        // first.
        assertEquals(listOf("s2" to "CONFIRMED", "s1" to "SWAP_PENDING"), shifts.getShifts().first().map { it.id to it.status })
        db.close()
    }

    @Test
    fun navigatorKeepsEachTopLevelStackAndBackPopsThenReturnsToThePreviousTopLevel() {
        val start: NavKey = BrironexRoute.Login
        val stacks = listOf(BrironexRoute.Login, BrironexRoute.Dashboard, BrironexRoute.Contracts)
            .associateWith<NavKey, NavBackStack<NavKey>> { NavBackStack(it) }
        val state = NavigationState(start, mutableStateOf(start), stacks, mutableListOf())
        val navigator = Navigator(state)

        navigator.navigate(BrironexRoute.Dashboard)
        navigator.navigate(BrironexRoute.Agenda)
        navigator.navigate(BrironexRoute.Contracts)
        // Agenda is not a key of stacks, so it was pushed onto Dashboard's stack. Contracts now
        // shows above the start stack, and the history reads Login, Dashboard.
        assertEquals(listOf(BrironexRoute.Login, BrironexRoute.Contracts), state.stacksInUse)
        // Switching back to Dashboard removes it from the history and records Contracts, leaving
        // Login, Contracts. Dashboard's stack still holds Agenda.
        navigator.navigate(BrironexRoute.Dashboard)
        assertEquals(listOf(BrironexRoute.Dashboard, BrironexRoute.Agenda), stacks.getValue(BrironexRoute.Dashboard).toList())

        navigator.goBack()
        assertEquals(listOf(BrironexRoute.Dashboard), stacks.getValue(BrironexRoute.Dashboard).toList())
        // Dashboard is now at its root, so Back takes the latest history entry, Contracts, and
        // leaves Login in the history.
        navigator.goBack()
        assertEquals(BrironexRoute.Contracts, state.topLevelRoute)
        // Contracts is also at its root, so Back takes Login from the history.
        navigator.goBack()
        assertEquals(BrironexRoute.Login, state.topLevelRoute)
    }

    @Test
    fun sessionOutlivesItsManagerAndKeepsOneDeviceId() {
        FakeAndroidKeyStore.install()
        val first = EncryptedSessionManager(context)
        // getToken is null before any session is saved, while getDeviceId already returns a value.
        assertNull(first.getToken())
        val deviceId = first.getDeviceId()
        first.saveSession("token-1", "u-100", "WORKER")

        // A fresh manager on the same context reads back the saved session and the same device id
        // that the first manager reported.
        val second = EncryptedSessionManager(context)
        assertEquals(listOf("token-1", "u-100", "WORKER", deviceId),
            listOf(second.getToken(), second.getUserId(), second.getUserRole(), second.getDeviceId()))
    }
}
