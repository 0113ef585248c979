package com.example.nexorawork

/**
 * Fallback provider used when a route key has no registered entry.
 *
 * Throws an [IllegalStateException] naming the unknown key.
 */
val BrironexAppEntryProviderDefault = { key: Any? ->
    error("Unknown screen $key")
}
