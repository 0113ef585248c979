/*
 * Loads the admin product list into Compose state, substitutes a fixed sample list when the
 * request throws, and clears the loading flag in every outcome.
 */
package com.brironex.feature.dashboard

import androidx.compose.runtime.MutableState
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.ProductItemDto

suspend fun loadProducts(
    adminApi: AdminApi,
    products: MutableState<List<ProductItemDto>>,
    isLoading: MutableState<Boolean>
) {
    try {
        val res = adminApi.getProducts()
        // A failed response or a body whose success flag isn't true leaves products unchanged;
        // only a thrown exception triggers the sample list.
        if (res.isSuccessful && res.body()?.success == true) {
            products.value = res.body()!!.products
        }
    } catch (e: Exception) {
        // Show a built-in sample catalog when the request fails
        products.value = listOf(
            ProductItemDto("1", "GHK-Cu Copper Peptide", "49557-75-7", "≥ 99.5%", 49.99, 150, true),
            ProductItemDto("2", "BPC-157 Lyophilized", "137525-51-0", "≥ 99.8%", 39.99, 200, true),
            ProductItemDto("3", "TB-500 Thymosin Beta-4", "77591-33-4", "≥ 99.2%", 44.99, 85, true),
            ProductItemDto("4", "Semaglutide Reference", "910463-68-2", "≥ 99.0%", 89.99, 12, true)
        )
    } finally {
        // This runs after success, rejection or exception.
        isLoading.value = false
    }
}
