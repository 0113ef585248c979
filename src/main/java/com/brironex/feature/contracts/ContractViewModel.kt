/*
 * Lets a worker sign the contract: the signature bitmap is encoded as PNG and written to an
 * encrypted file in app-private storage, then the state flow is marked signed with an appended
 * audit entry. The file is written before the state changes, so if saving throws, isSigned stays
 * false.
 */
package com.brironex.feature.contracts

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContractViewModel(
    private val context: Context,
    workerId: String
) : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes it read-only.
     */
    private val _uiState = MutableStateFlow(ContractUiState(workerId = workerId))
    val uiState: StateFlow<ContractUiState> = _uiState

    fun signContract(signature: Bitmap) {
        viewModelScope.launch {
            // 1. Save signature as encrypted file
            val fileName = "signature_${UUID.randomUUID()}.enc"
            // A fresh random name per call means repeated signings add new files instead of
            // overwriting earlier ones.
            saveEncryptedSignature(signature, fileName)

            // 2. Update Audit Trail
            val timestamp = LocalDateTime.now().toString()
            // The encrypted file's name serves as the signature ID, linking this audit entry to
            // the stored file.
            val auditLog = "Contract signed on $timestamp. Signature ID: $fileName"
            
            // Appending builds a new list, keeping earlier entries and letting StateFlow emit the
            // changed copy.
            _uiState.value = _uiState.value.copy(
                isSigned = true,
                auditTrail = _uiState.value.auditTrail + auditLog
            )
        }
    }

    private fun saveEncryptedSignature(bitmap: Bitmap, fileName: String) {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()

        // Returns the alias of an AES-256-GCM master key, creating it on first use.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val encryptedFile = EncryptedFile.Builder(
            File(context.filesDir, fileName),
            context,
            masterKeyAlias,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        // use closes the stream even if write throws.
        encryptedFile.openFileOutput().use {
            it.write(byteArray)
        }
    }
}
