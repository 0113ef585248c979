/*
 * Reads a picked document, hashes it with SHA-256, encrypts that digest with AES-GCM under the
 * AndroidKeyStore key behind the MasterKeys AES-256-GCM alias, and posts the document, the hex
 * ciphertext and the hex IV as one multipart upload. Progress is published through a StateFlow
 * that goes from Idle to Uploading, then to Done or Error for each call to uploadDocument.
 */
package com.brironex.feature.verification

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.security.crypto.MasterKeys
import com.brironex.core.network.api.VerificationApi
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

sealed interface VerificationUiState {
    object Idle : VerificationUiState
    object Uploading : VerificationUiState
    data class Done(val fileName: String) : VerificationUiState
    data class Error(val message: String) : VerificationUiState
}

/**
 * Uploads an identity document with its signature: the document's SHA-256 digest encrypted with
 * AES-GCM under the app's AndroidKeyStore master key, and that encryption's IV.
 */
class VerificationViewModel(
    private val context: Context,
    private val verificationApi: VerificationApi
) : ViewModel() {

    private val _uiState = MutableStateFlow<VerificationUiState>(VerificationUiState.Idle)
    val uiState: StateFlow<VerificationUiState> = _uiState.asStateFlow()

    fun uploadDocument(uri: Uri) {
        viewModelScope.launch {
            _uiState.value = VerificationUiState.Uploading
            try {
                val bytes = withContext(Dispatchers.IO) {
                    // openInputStream can return null. That case ends in Error with "Failed to
                    // read document", as any other read failure does.
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: throw Exception("Failed to read document")
                // lastPathSegment is decoded and can still contain slashes, so only the text after
                // the last slash is kept. For example, primary:Docs/id.jpg gives id.jpg, and a URI
                // with no segment gives document.
                val fileName = uri.lastPathSegment?.substringAfterLast('/') ?: "document"

                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // No IV is passed, so the cipher makes a fresh one on init. It is read back
                // through cipher.iv for the upload.
                cipher.init(Cipher.ENCRYPT_MODE, masterKey())
                val signature = cipher.doFinal(MessageDigest.getInstance("SHA-256").digest(bytes))

                val text = "text/plain".toMediaTypeOrNull()
                val response = verificationApi.uploadVerification(
                    "ID_CARD".toRequestBody(text),
                    signature.toHex().toRequestBody(text),
                    cipher.iv.toHex().toRequestBody(text),
                    MultipartBody.Part.createFormData(
                        "file", fileName,
                        bytes.toRequestBody(context.contentResolver.getType(uri)?.toMediaTypeOrNull())
                    )
                )
                // A non-2xx reply reports its HTTP code, for example Upload failed: 413. A thrown
                // exception reports its message, or Upload failed when it has none.
                _uiState.value = if (response.isSuccessful) {
                    VerificationUiState.Done(fileName)
                } else {
                    VerificationUiState.Error("Upload failed: ${response.code()}")
                }
            } catch (e: Exception) {
                _uiState.value = VerificationUiState.Error(e.message ?: "Upload failed")
            }
        }
    }

    /**
     * getOrCreate creates the key under the returned alias if it is absent. The key is then
     * fetched by that alias from the loaded AndroidKeyStore, with no password.
     */
    private fun masterKey(): SecretKey {
        val alias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        return keyStore.getKey(alias, null) as SecretKey
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes treated as unsigned: 0x0A
     * gives 0a and -1 gives ff.
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
}
