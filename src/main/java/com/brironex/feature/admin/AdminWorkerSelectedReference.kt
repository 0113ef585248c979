/*
 * Wraps a view model as a one-argument callable that passes each worker to its onWorkerSelected,
 * carrying the name and JVM signature that Kotlin reflection reports for the reference.
 */
package com.brironex.feature.admin

import com.brironex.core.network.api.AdminUserDto
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference bound to [AdminDashboardViewModel.onWorkerSelected].
 */
private class AdminWorkerSelectedReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, AdminDashboardViewModel::class.java, "onWorkerSelected", "onWorkerSelected(Lcom/brironex/core/network/api/AdminUserDto;)V", 0),
    Function1<AdminUserDto, Any?> {
    /**
     * The receiver is cast unchecked, so any other receiver type fails with ClassCastException on
     * the first call.
     */
    override fun invoke(p1: AdminUserDto) {
        (receiver as AdminDashboardViewModel).onWorkerSelected(p1)
    }
}
