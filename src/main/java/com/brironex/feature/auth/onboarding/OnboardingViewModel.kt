/*
 * Holds the onboarding form for a profile, with each input kept in a private state flow and
 * exposed read-only. Edits to the zipcode or house number start an address lookup, which writes
 * either a display name or a status message back into the address field. Submitting uploads the
 * chosen ID scan first when one is set, then sends the form values to the profile API. On success
 * it fetches the profile back, stores it through the DAO and reports Success, with progress and
 * failures going out through uiState while the lookup keeps its own loading flag.
 */
package com.brironex.feature.auth.onboarding

import android.content.ContentResolver
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brironex.core.database.dao.ProfileDao
import com.brironex.core.database.entity.ProfileEntity
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.api.AddressLookupApi
import com.brironex.core.network.api.ProfileApi
import com.brironex.core.network.api.ProfileRequest
import com.brironex.core.network.api.VerificationApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * contentResolver is used only to read the ID scan's bytes from its URI during submission.
 */
class OnboardingViewModel(
    private val profileApi: ProfileApi,
    private val profileDao: ProfileDao,
    private val sessionManager: EncryptedSessionManager,
    private val verificationApi: VerificationApi,
    private val addressLookupApi: AddressLookupApi,
    private val contentResolver: ContentResolver
) : ViewModel() {

    /**
     * Starts Idle, becomes Loading on submit, and ends as Success or Error; nothing in this class
     * sets it back to Idle.
     */
    private val _uiState = MutableStateFlow<OnboardingUiState>(OnboardingUiState.Idle)
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    // Input State
    private val _bsn = MutableStateFlow("")
    val bsn: StateFlow<String> = _bsn.asStateFlow()

    private val _dob = MutableStateFlow("")
    val dob: StateFlow<String> = _dob.asStateFlow()

    private val _zipcode = MutableStateFlow("")
    val zipcode: StateFlow<String> = _zipcode.asStateFlow()

    private val _houseNumber = MutableStateFlow("")
    val houseNumber: StateFlow<String> = _houseNumber.asStateFlow()

    private val _address = MutableStateFlow("")
    val address: StateFlow<String> = _address.asStateFlow()

    private val _isAddressLoading = MutableStateFlow(false)
    val isAddressLoading: StateFlow<Boolean> = _isAddressLoading.asStateFlow()

    /**
     * Holds a URI string, not image data; null means no scan, and submitProfile then skips the
     * upload step.
     */
    private val _idScan = MutableStateFlow<String?>(null)
    val idScan: StateFlow<String?> = _idScan.asStateFlow()

    fun onBsnChanged(value: String) {
        _bsn.value = value
    }

    fun onDobChanged(value: String) {
        _dob.value = value
    }

    fun onZipcodeChanged(value: String) {
        _zipcode.value = value
        checkLookup()
    }

    fun onHouseNumberChanged(value: String) {
        _houseNumber.value = value
        checkLookup()
    }

    fun onAddressChanged(value: String) {
        _address.value = value
    }

    /**
     * Runs after every zipcode or house-number edit, so once both fields are non-blank each
     * keystroke starts a lookup. Clearing either field wipes the address, including text the user
     * typed by hand.
     */
    private fun checkLookup() {
        if (_zipcode.value.isNotBlank() && _houseNumber.value.isNotBlank()) {
            onLookupAddress()
        } else {
            _address.value = ""
        }
    }

    fun onLookupAddress() {
        // Spaces are removed and letters upper-cased, so "1234 ab" becomes "1234AB" and passes the
        // six-character check below.
        val zip = _zipcode.value.replace(" ", "").uppercase()
        val hn = _houseNumber.value.trim()
        
        // A short postcode or empty house number returns without touching the address or the
        // loading flag.
        if (zip.length < 6 || hn.isEmpty()) return

        // Each call launches its own coroutine and earlier lookups are not cancelled, so
        // overlapping lookups may finish in any order and the last to finish sets the address.
        viewModelScope.launch {
            _isAddressLoading.value = true
            try {
                // PDOK Query: postcode:zip AND huisnummer:hn
                val query = "postcode:$zip AND huisnummer:$hn"
                val response = withContext(Dispatchers.IO) {
                    addressLookupApi.lookupAddress(query)
                }

                // Every outcome writes text into the address field, either the first document's
                // display name or a status message, and submitProfile sends whatever that field
                // holds.
                if (response.isSuccessful && response.body() != null) {
                    val docs = response.body()!!.response.docs
                    if (docs.isNotEmpty()) {
                        _address.value = docs.first().weergavenaam
                    } else {
                        _address.value = "Address not found"
                    }
                } else {
                    _address.value = "Lookup failed"
                }
            } catch (e: Exception) {
                _address.value = "Error: ${e.message}"
            } finally {
                // Clears the flag whether the lookup succeeded, failed or threw.
                _isAddressLoading.value = false
            }
        }
    }

    fun onIdScanChanged(value: String?) {
        _idScan.value = value
    }

    fun getUserId(): String? {
        return sessionManager.getUserId()
    }

    fun submitProfile() {
        viewModelScope.launch {
            _uiState.value = OnboardingUiState.Loading

            try {
                // 1. Upload ID Scan if present
                _idScan.value?.let { uriString ->
                    val uri = Uri.parse(uriString)
                    // A null stream becomes an exception so the outer catch reports it as Error;
                    // the whole file is read into memory before upload.
                    val inputStream = contentResolver.openInputStream(uri) ?: throw Exception("Failed to read ID scan")
                    val bytes = inputStream.readBytes()
                    inputStream.close()

                    val requestFile = bytes.toRequestBody("image/*".toMediaTypeOrNull())
                    val filePart = MultipartBody.Part.createFormData("file", "id_scan.jpg", requestFile)
                    
                    // Metadata
                    val docType = "ID_CARD".toRequestBody("text/plain".toMediaTypeOrNull())
                    val signature = "".toRequestBody("text/plain".toMediaTypeOrNull())
                    val iv = "".toRequestBody("text/plain".toMediaTypeOrNull())

                    val uploadResponse = verificationApi.uploadVerification(docType, signature, iv, filePart)
                    // A failed upload throws before the profile update, so with a scan set the
                    // profile is sent only after a successful upload.
                    if (!uploadResponse.isSuccessful) {
                        throw Exception("ID upload failed: ${uploadResponse.code()}")
                    }
                }

                // 2. Update Profile
                val request = ProfileRequest(bsn = _bsn.value, dob = _dob.value, address = _address.value)
                val response = profileApi.updateProfile(request)
                
                // uiState stays Loading here, because refreshProfile launches a separate coroutine
                // and that coroutine sets the final state.
                if (response.isSuccessful) {
                    // Refresh local profile
                    refreshProfile()
                } else {
                    _uiState.value = OnboardingUiState.Error("Failed to update profile")
                }
            } catch (e: Exception) {
                _uiState.value = OnboardingUiState.Error(e.message ?: "Unknown error")
            }
        }
    }

    private fun refreshProfile() {
        viewModelScope.launch {
            try {
                val response = profileApi.getProfile()
                if (response.isSuccessful && response.body() != null) {
                    val profile = response.body()!!
                    // If the session has no user id, the stored row gets the literal "unknown" as
                    // its userId.
                    val userId = sessionManager.getUserId() ?: "unknown"
                    
                    val entity = ProfileEntity(
                        userId = userId,
                        bsn = profile.bsn,
                        dob = profile.dob,
                        address = profile.address,
                        isContractReady = profile.isContractReady,
                        contractPdfUrl = profile.contractPdfUrl
                    )
                    
                    // The fetched profile is stored locally before Success is set.
                    profileDao.insertProfile(entity)
                    
                    _uiState.value = OnboardingUiState.Success(
                        isContractReady = profile.isContractReady,
                        contractUrl = profile.contractPdfUrl
                    )
                } else {
                    // The same message is used for both failure paths, because the profile update
                    // itself already succeeded by the time this runs.
                    _uiState.value = OnboardingUiState.Error("Profile update succeeded but refresh failed")
                }
            } catch (e: Exception) {
                _uiState.value = OnboardingUiState.Error("Profile update succeeded but refresh failed")
            }
        }
    }
}
