/*
 * Tests how AdminDashboardViewModel handles failed metrics and refused user lists, and how the
 * matching search extensions filter products and orders.
 */
package com.brironex.feature.admin

import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.AdminUserDto
import com.brironex.core.network.api.AdminUsersResponse
import com.brironex.core.network.api.DashboardApi
import com.brironex.core.network.api.DashboardResponse
import com.brironex.core.network.api.OrderItemDto
import com.brironex.core.network.api.ProductItemDto
import com.example.nexorawork.awaitUntil
import com.example.nexorawork.httpError
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AdminRulesTest {

    @Test
    fun failedMetricsEndLoadingWithTheErrorAndARefusedUserListIsKept() {
        val worker = AdminUserDto("u-1", "Wendy", "w@x", "worker", "WORKER", "ACTIVE", 18.5)
        var users = AdminUsersResponse(true, listOf(worker))
        // The proxy fails any call other than getUsers. It reads users on each call, so
        // reassigning users changes the next answer.
        val adminApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdminApi::class.java)) { _, method, _ ->
            check(method.name == "getUsers")
            Response.success(users)
        } as AdminApi
        var metrics: () -> Response<DashboardResponse> = { httpError(500) }
        val viewModel = AdminDashboardViewModel(object : DashboardApi {
            override suspend fun getMetrics() = metrics()
        }, adminApi)
        awaitUntil { viewModel.uiState.value.workers.isNotEmpty() && !viewModel.uiState.value.isLoading }
        // An HTTP 500 from metrics ends loading with Failed to load metrics: 500, while the worker
        // list still loads.
        assertEquals("Failed to load metrics: 500", viewModel.uiState.value.error)

        metrics = { throw java.io.IOException("metrics down") }
        viewModel.refreshDashboard()
        awaitUntil { !viewModel.uiState.value.isLoading }
        // A thrown exception's message becomes the error exactly as it is.
        assertEquals("metrics down", viewModel.uiState.value.error)

        users = AdminUsersResponse(false, emptyList())
        viewModel.fetchWorkers()
        awaitUntil { true }
        // A users response with success false leaves the previously loaded workers in place.
        assertEquals(listOf(worker), viewModel.uiState.value.workers)
    }

    @Test
    fun searchesMatchNameOrCasAndIdClientOrStatusIgnoringCase() {
        val products = listOf(ProductItemDto("1", "Glycine Buffer", "56-40-6"), ProductItemDto("2", "Sodium Chloride", null))
        // Product matching ignores case and trims the query, as with " 56-40 ". It searches the
        // name and the CAS number. An empty query keeps every product, including the one with a
        // null CAS.
        assertEquals(listOf("1"), products.matching("GLYCINE").map { it.id })
        assertEquals(listOf("1"), products.matching(" 56-40 ").map { it.id })
        assertEquals(listOf("1", "2"), products.matching("").map { it.id })

        val orders = listOf(OrderItemDto("NX-1", "Leiden Clinic", status = "SHIPPED"), OrderItemDto("NX-2", null, status = "PROCESSING"))
        // Orders match on id, client or status by substring, so process finds PROCESSING. An order
        // with a null client is handled without error.
        assertEquals(listOf("NX-2"), orders.matching("nx-2").map { it.id })
        assertEquals(listOf("NX-1"), orders.matching("leiden").map { it.id })
        assertEquals(listOf("NX-2"), orders.matching("process").map { it.id })
    }
}
