package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Route must be non-null; the key is whatever defaultContentKey returns.
 */
val BrironexAppEntryKey10 = { it: Any ->
    defaultContentKey(it)
}
