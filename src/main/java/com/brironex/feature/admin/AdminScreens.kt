package com.brironex.feature.admin

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.brironex.core.designsystem.component.BrironexListScreen
import com.brironex.core.network.api.AdminApi

@Composable
fun AdminTeamScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val load = rememberAdminLoad({ it.success }) { adminApi.getUsers() }
    BrironexListScreen("Team", onBack, load.isLoading, load.error) {
        items(load.data?.users.orEmpty(), key = { it.id }) { user ->
            AdminInfoCard(user.name, listOf("${user.role} · ${user.status}", user.email, "Hourly rate: ${euro(user.hourlyRate)}"))
        }
    }
}

@Composable
fun AdminTaxScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val load = rememberAdminLoad({ it.success }) { adminApi.getBookkeeping() }
    BrironexListScreen("Bookkeeping", onBack, load.isLoading, load.error) {
        load.data?.bookkeeping?.let { books ->
            item { AdminInfoCard("Revenue", listOf("Gross: ${euro(books.grossRevenue)}", "Net: ${euro(books.netRevenue)}")) }
            item { AdminInfoCard("VAT collected", listOf(euro(books.totalVatCollected))) }
            item { AdminInfoCard("Deductible expenses", listOf(euro(books.deductibleExpenses))) }
            item { AdminInfoCard("Estimated corporate tax", listOf(euro(books.estimatedCorporateTax))) }
            item { AdminInfoCard("Support commissions", listOf(euro(books.supportCommissions))) }
        }
    }
}

@Composable
fun AdminTrafficScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val load = rememberAdminLoad({ it.success }) { adminApi.getAnalytics() }
    BrironexListScreen("Traffic", onBack, load.isLoading, load.error) {
        load.data?.analytics?.let { analytics ->
            item { AdminInfoCard("Active visitors", listOf(analytics.activeVisitors.toString())) }
            item { AdminInfoCard("Active shoppers", listOf(analytics.activeShoppers.toString())) }
            item { AdminInfoCard("Staff on duty", listOf(analytics.activeStaff.toString())) }
            item { AdminInfoCard("Updated", listOf(analytics.updatedAt)) }
        }
    }
}

@Composable
fun AdminB2BQuotesScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val load = rememberAdminLoad({ it.success }) { adminApi.getQuotes() }
    BrironexListScreen("B2B Quotes", onBack, load.isLoading, load.error) {
        items(load.data?.quotes.orEmpty(), key = { it.id }) { quote ->
            AdminInfoCard(
                quote.organization ?: quote.id,
                listOfNotNull(
                    "${quote.material ?: "-"} × ${quote.quantity ?: "-"} · ${quote.status ?: "-"}",
                    "${quote.contactName ?: "-"} <${quote.email ?: "-"}>",
                    quote.notes
                )
            )
        }
    }
}

/**
 * Marketing works from what the AdminApi already serves: the audience on the shop right now and
 * the organisations that asked for a quote, as leads.
 */
@Composable
fun AdminMarketingScreen(adminApi: AdminApi, onBack: () -> Unit) {
    val audience = rememberAdminLoad({ it.success }) { adminApi.getAnalytics() }
    val leads = rememberAdminLoad({ it.success }) { adminApi.getQuotes() }
    BrironexListScreen("Marketing", onBack, audience.isLoading || leads.isLoading, audience.error ?: leads.error) {
        audience.data?.analytics?.let { analytics ->
            val conversion = if (analytics.activeVisitors == 0) 0 else analytics.activeShoppers * 100 / analytics.activeVisitors
            item {
                AdminInfoCard(
                    "Audience",
                    listOf("${analytics.activeVisitors} visitors, ${analytics.activeShoppers} shoppers", "Shopping rate: $conversion%")
                )
            }
        }
        items(leads.data?.quotes.orEmpty().filter { it.email != null }, key = { it.id }) { quote ->
            AdminInfoCard("Lead: ${quote.organization ?: quote.id}", listOf("${quote.contactName ?: "-"} <${quote.email}>", "Interested in ${quote.material ?: "-"}"))
        }
    }
}
