@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Route must be non-null; the key is whatever defaultContentKey returns.
 */
val BrironexAppEntryKey21 = { it: Any ->
    defaultContentKey(it)
}
