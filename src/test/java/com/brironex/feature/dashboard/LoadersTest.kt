/*
 * Tests the top-level loadOrders and loadProducts functions. They write their results into Compose
 * state holders and clear a loading flag.
 */
package com.brironex.feature.dashboard

import androidx.compose.runtime.mutableStateOf
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.AdminOrdersResponse
import com.brironex.core.network.api.AdminProductsResponse
import com.brironex.core.network.api.OrderItemDto
import com.brironex.core.network.api.ProductItemDto
import com.example.nexorawork.httpError
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class LoadersTest {
    /**
     * Orders already on screen, which a failed load must not replace.
     */
    private val kept = listOf(OrderItemDto("kept"))

    /** An AdminApi whose every call answers [answer]. */
    private fun api(answer: () -> Any): AdminApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdminApi::class.java)) { _, _, _ -> answer() } as AdminApi

    @Test
    fun ordersAreReplacedOnlyOnSuccessAndSamplesFollowAFailure() = runBlocking {
        val orders = mutableStateOf(kept)
        val loading = mutableStateOf(true)
        // A 200 reply whose body says success false keeps the old orders, as an HTTP error does.
        loadOrders(api { Response.success(AdminOrdersResponse(false, listOf(OrderItemDto("new")))) }, orders, loading)
        assertEquals(kept to false, orders.value to loading.value)

        // loading is reset before each call, so the false asserted afterwards was set by that
        // call.
        loading.value = true
        loadOrders(api { httpError<AdminOrdersResponse>(500) }, orders, loading)
        assertEquals(kept to false, orders.value to loading.value)

        loadOrders(api { Response.success(AdminOrdersResponse(true, listOf(OrderItemDto("new")))) }, orders, loading)
        assertEquals(listOf("new"), orders.value.map { it.id })

        loading.value = true
        // A thrown exception puts in a fixed set of three sample orders instead of keeping the old
        // ones.
        loadOrders(api { throw java.io.IOException("offline") }, orders, loading)
        assertEquals(listOf("NX-84920", "NX-84921", "NX-84922") to false, orders.value.map { it.id } to loading.value)
    }

    @Test
    fun productsAreReplacedOnlyOnSuccessAndSamplesFollowAFailure() = runBlocking {
        val products = mutableStateOf(listOf(ProductItemDto("kept", "Kept")))
        val loading = mutableStateOf(true)
        loadProducts(api { Response.success(AdminProductsResponse(false)) }, products, loading)
        assertEquals(listOf("kept") to false, products.value.map { it.id } to loading.value)

        loading.value = true
        loadProducts(api { throw java.io.IOException("offline") }, products, loading)
        // For products, a thrown exception puts in four sample products.
        assertEquals(4 to false, products.value.size to loading.value)
    }
}
