@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Key derivation is left to the library's defaultContentKey for this route.
 */
val BrironexAppEntryKey16 = { it: Any ->
    defaultContentKey(it)
}
