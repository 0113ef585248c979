// Stand-in for the phone around the app under Robolectric: keystore, WorkManager, network, document picker.
package com.example.nexorawork.stubs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.brironex.core.network.NetworkModule
import java.io.File
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Does the device's part before the app starts: installs the AndroidKeyStore stand-in, initialises
 * WorkManager as the startup provider would on a phone (with the testing library's scheduler, so that
 * the host can say when the network is up), and starts the backend and PDOK stand-ins on free
 * localhost ports, pointing the app's URL settings at them. While running it stands in for the
 * network being up (queued work's constraints are met) and for the system document picker.
 */
class DeviceHost : ExternalResource() {
    lateinit var backend: BackendServer
    lateinit var pdok: PdokServer
    val context: Context get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        FakeAndroidKeyStore.install()
        backend = BackendServer().start()
        pdok = PdokServer().start()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, backend.url)
        System.setProperty(NetworkModule.PDOK_URL_PROPERTY, pdok.url)
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
    }

    override fun after() {
        backend.stop()
        pdok.stop()
    }

    /** The network is up: every queued work request's constraints are met, so it runs. */
    fun online() {
        val driver = WorkManagerTestInitHelper.getTestDriver(context) ?: return
        WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            .forEach { driver.setAllConstraintsMet(it.id) }
    }

    /** Answers the open document picker with [file], served as a content URI. */
    fun pick(activity: Activity, file: File) {
        val uri = Uri.parse("content://host.documents/${file.name}")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("no document picker is open")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
