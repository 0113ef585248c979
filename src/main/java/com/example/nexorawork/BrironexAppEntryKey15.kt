package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Takes any non-null route; the returned key comes from defaultContentKey.
 */
val BrironexAppEntryKey15 = { it: Any ->
    defaultContentKey(it)
}
