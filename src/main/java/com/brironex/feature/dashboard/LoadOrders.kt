/*
 * Fills Compose order state from the admin API, keeping the current list on unsuccessful responses
 * and substituting sample orders if the call throws.
 */
package com.brironex.feature.dashboard

import androidx.compose.runtime.MutableState
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.OrderItemDto

suspend fun loadOrders(
    adminApi: AdminApi,
    orders: MutableState<List<OrderItemDto>>,
    isLoading: MutableState<Boolean>
) {
    try {
        val res = adminApi.getOrders()
        // A null body makes the comparison false, so the `!!` below runs only when a body exists.
        if (res.isSuccessful && res.body()?.success == true) {
            orders.value = res.body()!!.orders
        }
    } catch (e: Exception) {
        // Show sample orders when the request fails
        orders.value = listOf(
            OrderItemDto("NX-84920", "Example University", "lab@university.example", "PROCESSING", "NL8493021948", 489.50),
            OrderItemDto("NX-84921", "Sample Research Labs", "purchasing@research.example", "ACCEPTED", "3S748291048", 1250.00),
            OrderItemDto("NX-84922", "Dr. A. Sample", "a.sample@clinic.example", "SHIPPED", "3S948271039", 320.00)
        )
    } finally {
        // Runs after success, rejection or exception alike, so the loading indicator always stops.
        isLoading.value = false
    }
}
