/*
 * Retrofit interface for the admin screens: each suspend GET returns a Response wrapping one typed
 * payload, and its path is resolved against the client's base URL. Materials come from the packer
 * path rather than the admin one.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.GET

interface AdminApi {
    // Products
    @GET("admin/products")
    suspend fun getProducts(): Response<AdminProductsResponse>
    
    // Orders
    @GET("admin/orders")
    suspend fun getOrders(): Response<AdminOrdersResponse>
    
    // Quotes
    @GET("admin/quotes")
    suspend fun getQuotes(): Response<AdminQuotesResponse>
    
    // Materials (Packer)
    @GET("packer/materials")
    suspend fun getMaterials(): Response<PackerMaterialsResponse>
    
    // Analytics
    @GET("admin/analytics")
    suspend fun getAnalytics(): Response<AdminAnalyticsResponse>
    
    // User Management
    @GET("admin/users")
    suspend fun getUsers(): Response<AdminUsersResponse>
    
    // Bookkeeping
    @GET("admin/bookkeeping")
    suspend fun getBookkeeping(): Response<AdminBookkeepingResponse>
}
