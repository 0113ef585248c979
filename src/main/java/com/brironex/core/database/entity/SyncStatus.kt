package com.brironex.core.database.entity

/**
 * Whether a row has reached the server yet.
 */
enum class SyncStatus {
    PENDING,
    SYNCED
}
