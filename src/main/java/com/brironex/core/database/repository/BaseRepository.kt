package com.brironex.core.database.repository

import com.brironex.core.database.entity.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

abstract class BaseRepository<T, E> {

    /**
     * Emits cached local data immediately, then fetches from the network
     * to overwrite old data, and finally streams the local data source.
     */
    fun getStream(): Flow<List<E>> = flow {
        // 1. Emit data from the local database immediately
        emit(queryLocal().first())

        // 2. Fetch from network and save to local database
        try {
            val networkModels = fetchRemote()
            val entities = networkModels.map { mapToEntity(it) }
            // Mapping finishes before saving, so a mapping failure leaves local rows untouched.
            saveLocal(entities)
        } catch (e: Exception) {
            // Fetch failures are ignored; local data keeps being served
        }

        // 3. Stream changes from the local database
        emitAll(queryLocal())
    }

    abstract suspend fun fetchRemote(): List<T>
    abstract fun mapToEntity(networkModel: T): E
    abstract fun queryLocal(): Flow<List<E>>
    abstract suspend fun saveLocal(entities: List<E>)
    abstract fun getSyncStatus(entity: E): SyncStatus
}
