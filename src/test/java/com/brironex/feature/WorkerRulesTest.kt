/*
 * Robolectric tests of feature rules, run against in-memory Room databases, a MockWebServer, and
 * hand-written or Proxy API doubles. They cover agenda caching and shift swaps, SyncWorker
 * outcomes, error handling in the dashboard, earnings and messaging, and encrypted contract
 * signatures. The doubles read mutable vars such as swapAnswer and sendAnswer at call time, so a
 * test changes the next answer by reassigning them between calls. Their also blocks record a
 * request only after an answer has been produced.
 */
package com.brironex.feature

import android.content.Context
import android.graphics.Bitmap
import androidx.room.Room
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.brironex.core.database.BrironexDatabase
import com.brironex.core.database.DatabaseModule
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.AttendanceType
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.database.entity.SyncStatus
import com.brironex.core.database.sync.SyncWorker
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.NetworkModule
import com.brironex.core.network.api.AgendaApi
import com.brironex.core.network.api.BonusDto
import com.brironex.core.network.api.ChatMessageRequest
import com.brironex.core.network.api.CommissionsResponse
import com.brironex.core.network.api.DashboardApi
import com.brironex.core.network.api.DashboardResponse
import com.brironex.core.network.api.EarningsApi
import com.brironex.core.network.api.EarningsResponse
import com.brironex.core.network.api.MessageDto
import com.brironex.core.network.api.MessagesResponse
import com.brironex.core.network.api.MessagingApi
import com.brironex.core.network.api.PayslipDto
import com.brironex.core.network.api.ProfileApi
import com.brironex.core.network.api.ShiftDto
import com.brironex.core.network.api.ShiftsResponse
import com.brironex.core.network.api.SwapRequest
import com.brironex.feature.agenda.AgendaViewModel
import com.brironex.feature.contracts.ContractViewModel
import com.brironex.feature.dashboard.DashboardViewModel
import com.brironex.feature.earnings.EarningsViewModel
import com.brironex.feature.messaging.MessagingViewModel
import com.example.nexorawork.awaitUntil
import com.example.nexorawork.httpError
import com.example.nexorawork.stubs.FakeAndroidKeyStore
import java.io.File
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class WorkerRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun agendaKeepsTheCacheOnABadTimeAndSwapsOnlyOnHttpSuccess() = runBlocking {
        val dao = Room.inMemoryDatabaseBuilder(context, BrironexDatabase::class.java).build().shiftDao()
        val start = LocalDateTime.of(2026, 12, 20, 9, 0)
        // One shift is cached before the view model exists, so its first load runs against a
        // non-empty cache.
        dao.insertShifts(listOf(ShiftEntity("cached", "Lab", start, start.plusHours(8), "Main Office", "CONFIRMED", SyncStatus.SYNCED)))
        var swapAnswer: Response<Unit> = httpError(500)
        val swaps = mutableListOf<SwapRequest>()
        val api = object : AgendaApi {
            // The fetched batch holds one shift with well-formed times and one whose start time,
            // 9am, lacks the 09:00 form. Whether "new" gets cached shows how the bad row is
            // treated.
            override suspend fun getShifts() = Response.success(ShiftsResponse(true, listOf(
                ShiftDto("new", "W", "2026-12-21", "09:00", "17:00", null, "CONFIRMED"),
                ShiftDto("bad", "W", "2026-12-22", "9am", "17:00", null, "CONFIRMED")
            )))
            override suspend fun swapShift(request: SwapRequest) = swapAnswer.also { swaps += request }
        }
        val viewModel = AgendaViewModel(api, dao)
        awaitUntil { true }
        // Neither fetched shift reaches the cache, not even the well-formed one, and the cached
        // shift is kept.
        assertEquals(listOf("cached"), dao.getShifts().first().map { it.id })

        val cached = dao.getShifts().first().single()
        viewModel.requestSwap(cached, "u-200")
        // The swap request goes out while the answer is HTTP 500, and the cached status stays
        // CONFIRMED.
        awaitUntil { swaps.size == 1 }
        assertEquals("CONFIRMED", dao.getShifts().first().single().status)
        swapAnswer = Response.success(Unit)
        viewModel.requestSwap(cached, "u-200")
        // The cached status becomes SWAP_PENDING only after a successful swap.
        awaitUntil { runBlocking { dao.getShifts().first().single().status } == "SWAP_PENDING" }
        // The request carries type SWAP_REQUEST, the shift id and the user id that was passed in.
        assertEquals(SwapRequest("SWAP_REQUEST", "cached", "u-200"), swaps.last())
    }

    @Test
    fun syncWorkerFailsWithoutTokenRetriesOnRefusalAndMarksSyncedOnSuccess() = runBlocking {
        FakeAndroidKeyStore.install()
        MockWebServer().use { server ->
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.url("/").toString())
            val dao = DatabaseModule.provideDatabase(context).attendanceDao()
            dao.insertLog(AttendanceLogEntity(userId = "u-1", timestamp = LocalDateTime.now(), type = AttendanceType.CLOCK_IN, syncStatus = SyncStatus.PENDING))
            val worker = TestListenableWorkerBuilder<SyncWorker>(context).build()
            // No session has been saved yet, so the worker fails outright instead of asking for a
            // retry.
            assertEquals(ListenableWorker.Result.failure(), worker.doWork())

            EncryptedSessionManager(context).saveSession("t-1", "u-1", "WORKER")
            // A 200 reply whose body says success false counts as a refusal: the worker asks for a
            // retry, and the log stays pending.
            server.enqueue(MockResponse().setBody("""{"success":false,"syncedCount":0,"error":"busy"}"""))
            assertEquals(ListenableWorker.Result.retry(), worker.doWork())
            assertEquals(1, dao.getPendingLogs().size)

            server.enqueue(MockResponse().setBody("""{"success":true,"syncedCount":1}"""))
            // An accepted upload marks the log SYNCED, and the change is seen through the database
            // the test inserted into.
            assertEquals(ListenableWorker.Result.success(), worker.doWork())
            assertEquals(listOf(SyncStatus.SYNCED), dao.getAttendanceLogs().first().map { it.syncStatus })
            // Only two replies are queued. The first recorded request is skipped. The second, the
            // accepted upload, is checked for the saved token and for the log's type in its JSON
            // body.
            server.takeRequest()
            val upload = server.takeRequest()
            assertEquals("Bearer t-1", upload.getHeader("Authorization"))
            assertTrue(upload.body.readUtf8().contains("\"type\":\"CLOCK_IN\""))
        }
    }

    @Test
    fun dashboardReportsAFailedMetricsFetchAsAFailure() {
        // Every ProfileApi call throws.
        val profileApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileApi::class.java)) { _, _, _ -> error("offline") } as ProfileApi
        val dao = Room.inMemoryDatabaseBuilder(context, BrironexDatabase::class.java).build().shiftDao()
        val viewModel = DashboardViewModel(object : DashboardApi {
            override suspend fun getMetrics(): Response<DashboardResponse> = throw java.io.IOException("offline")
        }, profileApi, dao)
        // A failed metrics fetch still publishes a non-null dashboardData, with success set to
        // false, instead of leaving it null.
        awaitUntil { viewModel.dashboardData.value != null }
        assertFalse(viewModel.dashboardData.value!!.success)
    }

    @Test
    fun earningsTotalsCountNetPayAndUnpaidBonusesAndNameWhatFailed() {
        val viewModel = EarningsViewModel(object : EarningsApi {
            override suspend fun getPayslips() = Response.success(EarningsResponse(true,
                listOf(PayslipDto("a", "Oct", 3000.0, 2000.0, 100.0, ""), PayslipDto("b", "Nov", 3000.0, 2100.0, 0.0, "")),
                listOf(BonusDto("x", 100.0, "PAID", "2026-10-31"), BonusDto("y", 40.0, "PENDING", ""), BonusDto("z", 2.5, "APPROVED", ""))))
            override suspend fun getCommissions(): Response<CommissionsResponse> = httpError(503)
        })
        awaitUntil { !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        // Net pay is summed as 2000 + 2100 = 4200. Bonuses not yet PAID are summed as 40 + 2.5 =
        // 42.5. The PAID bonus of 100 and the payslips' other amounts are not counted.
        assertEquals(listOf(4200.0, 42.5), listOf(state.totalEarnings, state.pendingBonus))
        assertEquals(listOf("a", "b"), state.history.map { it.id })
        // A 503 from commissions leaves the payslip history in place, and the error names the part
        // that failed together with its code.
        assertEquals("Commissions could not be loaded (503)", state.error)
    }

    @Test
    fun messagingSendsNoBlankKeepsFailedInputAndKnowsWhoIsMe() {
        val sent = mutableListOf<String>()
        var sendAnswer: () -> Response<Unit> = { throw java.io.IOException("offline") }
        val viewModel = MessagingViewModel(object : MessagingApi {
            override suspend fun getMessages() = Response.success(MessagesResponse(true, listOf(
                MessageDto("1", "u-1", "Wendy", "mine by id", "2026-12-16T09:00:00Z"),
                MessageDto("2", "u-9", "me", "mine by name", "not a time"),
                MessageDto("3", "u-9", "Piet", "theirs", "2026-12-16T09:01:00Z"),
                MessageDto("4", "telegram-bot", "Bot", "relayed", "2026-12-16T09:02:00Z", viaTelegram = null)
            )))
            override suspend fun sendMessage(request: ChatMessageRequest) = sendAnswer().also { sent += request.text }
        }, currentUserId = "u-1")
        awaitUntil { viewModel.uiState.value.messages.size == 4 }
        // Message 1 counts as mine by its sender id u-1, and message 2 by its sender name, me.
        // Message 2 is listed even though its time does not parse.
        assertEquals(listOf(true, true, false, false), viewModel.uiState.value.messages.map { it.isFromMe })
        // Message 4 is flagged as relayed by its telegram-bot sender id, even though its
        // viaTelegram is null. The other messages are not flagged.
        assertEquals(listOf(false, false, false, true), viewModel.uiState.value.messages.map { it.viaTelegram })
        // This second view model's message fetch fails with 500 and its send throws, yet it must
        // still finish loading.
        val refused = MessagingViewModel(object : MessagingApi {
            override suspend fun getMessages(): Response<MessagesResponse> = httpError(500)
            override suspend fun sendMessage(request: ChatMessageRequest): Response<Unit> = error("not sent")
        }, currentUserId = "u-1")
        awaitUntil { !refused.uiState.value.isLoading }

        viewModel.onInputChange("   ")
        viewModel.sendMessage()
        viewModel.onInputChange("hello")
        // This send throws, so its also block never records it, and the input keeps hello.
        viewModel.sendMessage()
        awaitUntil { true }
        assertEquals("hello", viewModel.uiState.value.currentInput)
        sendAnswer = { Response.success(Unit) }
        // Once sending succeeds, the input is cleared. sent then holds a single hello, from the
        // only send whose answer returned.
        viewModel.sendMessage()
        awaitUntil { viewModel.uiState.value.currentInput.isEmpty() }
        assertEquals(listOf("hello"), sent)
    }

    @Test
    fun signingAppendsToTheAuditTrailAndWritesEncryptedFiles() {
        FakeAndroidKeyStore.install()
        val viewModel = ContractViewModel(context, "u-1")
        // A blank 20 by 10 bitmap is signed twice, which gives two audit entries and two signature
        // files.
        val bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        viewModel.signContract(bitmap)
        viewModel.signContract(bitmap)
        awaitUntil { viewModel.uiState.value.auditTrail.size == 2 }
        assertTrue(viewModel.uiState.value.isSigned)
        val files = context.filesDir.listFiles()!!.filter { it.name.startsWith("signature_") }
        // Each file is named by the Signature ID that its audit entry reports.
        assertEquals(viewModel.uiState.value.auditTrail.map { it.substringAfter("Signature ID: ") }.toSet(), files.map(File::getName).toSet())
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        // The stored bytes do not start with the PNG signature, so the file is not plain PNG on
        // disk.
        assertFalse(files[0].readBytes().take(4) == png.toList())
        // Opening the file as an EncryptedFile, under the MasterKeys alias with the
        // AES256_GCM_HKDF_4KB scheme, gives bytes that do start with the PNG signature.
        val plain = EncryptedFile.Builder(files[0], context, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build().openFileInput().use { it.readBytes() }
        assertEquals(png.toList(), plain.take(4))
    }
}
