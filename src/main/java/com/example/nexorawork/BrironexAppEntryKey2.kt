@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Non-null route only; key derivation is left to defaultContentKey.
 */
val BrironexAppEntryKey2 = { it: Any ->
    defaultContentKey(it)
}
