@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Delegates to defaultContentKey, so equal routes give equal content keys.
 */
val BrironexAppEntryKey14 = { it: Any ->
    defaultContentKey(it)
}
