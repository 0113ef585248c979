/*
 * Tests OnboardingViewModel's address lookup, ID upload and profile submission against
 * hand-written doubles whose answers come from mutable lambdas read at call time. The view model
 * is built lazily, on first use inside a test, after FakeAndroidKeyStore is installed. The lists
 * queries and updates record what the doubles were asked.
 */
package com.brironex.feature.auth

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.brironex.core.database.dao.ProfileDao
import com.brironex.core.database.entity.ProfileEntity
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.api.AddressLookupApi
import com.brironex.core.network.api.PdokResponse
import com.brironex.core.network.api.PdokResponseBody
import com.brironex.core.network.api.ProfileApi
import com.brironex.core.network.api.ProfileRequest
import com.brironex.core.network.api.ProfileResponse
import com.brironex.core.network.api.VerificationApi
import com.brironex.feature.auth.onboarding.OnboardingUiState
import com.brironex.feature.auth.onboarding.OnboardingViewModel
import com.example.nexorawork.awaitUntil
import com.example.nexorawork.httpError
import com.example.nexorawork.stubs.FakeAndroidKeyStore
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val queries = mutableListOf<String>()
    private var lookup: suspend () -> Response<PdokResponse> = { Response.success(PdokResponse(PdokResponseBody(0, emptyList()))) }
    private val updates = mutableListOf<ProfileRequest>()
    /**
     * Fails any test that reaches getProfile without first setting an answer.
     */
    private var getProfile: suspend () -> Response<ProfileResponse> = { error("not asked for") }
    private var upload: suspend () -> Response<Unit> = { Response.success(Unit) }

    private val viewModel by lazy {
        FakeAndroidKeyStore.install()
        OnboardingViewModel(
            object : ProfileApi {
                override suspend fun getProfile() = this@OnboardingViewModelTest.getProfile()
                override suspend fun updateProfile(request: ProfileRequest): Response<Unit> = Response.success(Unit).also { updates += request }
            },
            object : ProfileDao { override suspend fun insertProfile(profile: ProfileEntity) {} },
            EncryptedSessionManager(context),
            object : VerificationApi {
                override suspend fun uploadVerification(docType: RequestBody, encryptedSignature: RequestBody, ivHex: RequestBody, file: MultipartBody.Part) = upload()
            },
            object : AddressLookupApi {
                // A query is recorded only when lookup returns, so a lookup that throws leaves no
                // entry.
                override suspend fun lookupAddress(query: String) = lookup().also { queries += query }
            },
            context.contentResolver
        )
    }

    @Test
    fun addressLookupBranches() {
        viewModel.onAddressChanged("typed by hand")
        viewModel.onZipcodeChanged("1012")
        // With no house number yet, a zipcode change clears the address and makes no lookup.
        assertEquals("a blank house number clears the address", "", viewModel.address.value)

        viewModel.onAddressChanged("typed by hand")
        viewModel.onHouseNumberChanged("1")
        // A four-character zipcode is too short to look up, so the typed address stays and no
        // query is sent.
        assertEquals("a short zipcode is not looked up", "typed by hand", viewModel.address.value)
        assertTrue(queries.isEmpty())

        viewModel.onZipcodeChanged("1012 lg")
        awaitUntil { viewModel.address.value == "Address not found" && !viewModel.isAddressLoading.value }
        // The zipcode 1012 lg is sent uppercased, without its space, and joined with the house
        // number. An empty result gives Address not found.
        assertEquals(listOf("postcode:1012LG AND huisnummer:1"), queries)

        lookup = { httpError(500) }
        viewModel.onLookupAddress()
        // An HTTP error gives Lookup failed. A thrown exception gives Error: followed by its
        // message, and loading ends.
        awaitUntil { viewModel.address.value == "Lookup failed" }

        lookup = { throw IllegalStateException("offline") }
        viewModel.onLookupAddress()
        awaitUntil { viewModel.address.value == "Error: offline" && !viewModel.isAddressLoading.value }
    }

    @Test
    fun failedUploadStopsTheProfileRequest() {
        val scan = Uri.parse("content://host.documents/scan.png")
        // Robolectric's shadow resolver serves a one-byte stream for the scan URI, so the upload
        // has content to send.
        shadowOf(context.contentResolver).registerInputStream(scan, byteArrayOf(7).inputStream())
        upload = { httpError(502) }
        viewModel.onIdScanChanged(scan.toString())
        viewModel.submitProfile()
        awaitUntil { viewModel.uiState.value is OnboardingUiState.Error }
        // A 502 from the ID upload stops submission before updateProfile is called.
        assertEquals(OnboardingUiState.Error("ID upload failed: 502"), viewModel.uiState.value)
        assertTrue(updates.isEmpty())
    }

    @Test
    fun failedRefreshAfterAGoodUpdateIsAnError() {
        getProfile = { throw java.io.IOException("timeout") }
        viewModel.onBsnChanged("999999990")
        viewModel.submitProfile()
        awaitUntil { viewModel.uiState.value is OnboardingUiState.Error }
        // The update is sent with the entered BSN and succeeds, but the refresh throws, and that
        // is still reported as an error.
        assertEquals(OnboardingUiState.Error("Profile update succeeded but refresh failed"), viewModel.uiState.value)
        assertEquals("999999990", updates.single().bsn)

        getProfile = { httpError(404) }
        viewModel.submitProfile()
        // A 404 from the refresh also ends in Error, after a second update has been sent.
        awaitUntil { updates.size == 2 && viewModel.uiState.value is OnboardingUiState.Error }
    }
}
