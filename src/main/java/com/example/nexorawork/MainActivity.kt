/*
 * Hosts the Compose UI: on creation it enables edge-to-edge drawing, then sets BrironexApp as the
 * activity's whole content.
 */
package com.example.nexorawork

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            BrironexApp()
        }
    }
}
