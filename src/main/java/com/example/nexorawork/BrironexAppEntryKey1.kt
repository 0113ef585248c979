@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Accepts any non-null route object and returns the library's default content key.
 */
val BrironexAppEntryKey1 = { it: Any ->
    defaultContentKey(it)
}
