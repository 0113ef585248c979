/*
 * Defines the fixed set of screen destinations as singleton navigation keys for the Navigation 3
 * runtime. Each destination is a serializable data object that implements NavKey, so a back stack
 * of these keys can be saved and restored.
 */
package com.example.nexorawork.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Because the interface is sealed, a `when` over BrironexRoute can be exhaustive, and adding a
 * route makes any such exhaustive `when` fail to compile until it handles the new case.
 */
sealed interface BrironexRoute : NavKey {
    /**
     * Routes carry no arguments, so every reference to Login is equal to every other.
     */
    @Serializable
    data object Login : BrironexRoute

    @Serializable
    data object Onboarding : BrironexRoute

    @Serializable
    data object Verification : BrironexRoute

    @Serializable
    data object Dashboard : BrironexRoute

    @Serializable
    data object Inventory : BrironexRoute

    @Serializable
    data object Agenda : BrironexRoute

    @Serializable
    data object Attendance : BrironexRoute

    @Serializable
    data object Earnings : BrironexRoute

    @Serializable
    data object Messaging : BrironexRoute

    @Serializable
    data object Contracts : BrironexRoute

    /**
     * The interface holds no role data, so the Packer, Support and Admin prefixes are only naming.
     */
    @Serializable
    data object PackerDashboard : BrironexRoute

    @Serializable
    data object PackerOrders : BrironexRoute

    @Serializable
    data object SupportDashboard : BrironexRoute

    @Serializable
    data object AdminDashboard : BrironexRoute

    @Serializable
    data object AdminProducts : BrironexRoute

    @Serializable
    data object AdminOrders : BrironexRoute

    @Serializable
    data object AdminMarketing : BrironexRoute

    @Serializable
    data object AdminB2BQuotes : BrironexRoute

    @Serializable
    data object AdminBookkeeping : BrironexRoute

    @Serializable
    data object AdminTraffic : BrironexRoute

    @Serializable
    data object AdminTeam : BrironexRoute

    @Serializable
    data object AdminSettings : BrironexRoute

}
