/*
 * Builds the whole app UI in one composable. It creates the session manager, the local database,
 * the HTTP stack and every API service once per composition, then sets up a back-stack navigation
 * state that starts at Login. It also maps each route to a screen, usually with a view model built
 * from those shared objects. The role string stored in the session manager decides which dashboard
 * a user reaches after login or onboarding. It also decides which first item the adaptive
 * navigation bar shows, and that bar wraps the display on every top-level route except Login.
 */
package com.example.nexorawork

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.example.nexorawork.navigation.Navigator
import com.example.nexorawork.navigation.BrironexRoute
import com.example.nexorawork.navigation.rememberNavigationState
import com.example.nexorawork.navigation.toEntries
import com.brironex.core.database.DatabaseModule
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.NetworkModule
import com.brironex.feature.admin.AdminB2BQuotesScreen
import com.brironex.feature.admin.AdminDashboardScreen
import com.brironex.feature.admin.AdminDashboardViewModel
import com.brironex.feature.admin.AdminMarketingScreen
import com.brironex.feature.admin.AdminOrdersScreen
import com.brironex.feature.admin.AdminProductsScreen
import com.brironex.feature.admin.AdminTaxScreen
import com.brironex.feature.admin.AdminTeamScreen
import com.brironex.feature.admin.AdminTrafficScreen
import com.brironex.feature.agenda.AgendaScreen
import com.brironex.feature.agenda.AgendaViewModel
import com.brironex.feature.attendance.AttendanceScreen
import com.brironex.feature.attendance.AttendanceViewModel
import com.brironex.feature.auth.login.LoginScreen
import com.brironex.feature.auth.login.LoginViewModel
import com.brironex.feature.auth.onboarding.OnboardingScreen
import com.brironex.feature.auth.onboarding.OnboardingViewModel
import com.brironex.feature.contracts.ContractScreen
import com.brironex.feature.contracts.ContractViewModel
import com.brironex.feature.dashboard.DashboardScreen
import com.brironex.feature.dashboard.DashboardViewModel
import com.brironex.feature.dashboard.InventoryScreen
import com.brironex.feature.dashboard.OrdersScreen
import com.brironex.feature.dashboard.PackerDashboardScreen
import com.brironex.feature.dashboard.SupportDashboardScreen
import com.brironex.feature.earnings.EarningsScreen
import com.brironex.feature.earnings.EarningsViewModel
import com.brironex.feature.messaging.MessagingScreen
import com.brironex.feature.messaging.MessagingViewModel
import com.brironex.feature.verification.VerificationScreen
import com.brironex.feature.verification.VerificationViewModel

/**
 * Root composable: nothing here is injected, so every dependency is built inline and passed down
 * to the screens and view models by hand. The top-level route chosen by the navigator decides
 * whether the screens are drawn inside a navigation suite scaffold or bare.
 */
@Composable
fun BrironexApp() {
    // The same Activity context feeds the session manager, the database, the onboarding content
    // resolver, and the contract and verification view models.
    val context = LocalContext.current
    // remember keeps one instance across recompositions of this function, but it is rebuilt
    // whenever this composition is discarded, for example when the activity is recreated.
    val sessionManager = remember { EncryptedSessionManager(context) }
    // Shared by the dashboard, agenda and attendance view models through their DAOs, and by
    // onboarding through the profile DAO.
    val database = remember { DatabaseModule.provideDatabase(context) }
    // The OkHttp client gets a lambda that reads the token from the session manager, not a token
    // read at this point. A token saved after login can therefore reach the client without
    // rebuilding Retrofit, which remember would not do anyway.
    val retrofit = remember {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient({ sessionManager.getToken() }, NetworkModule.provideCertificatePinner())
        )
    }
    // All service interfaces from here to the verification and admin APIs come from the single
    // Retrofit above. They therefore share its client, token lambda and certificate pinner.
    val authApi = remember { NetworkModule.provideAuthApi(retrofit) }
    val dashboardApi = remember { NetworkModule.provideDashboardApi(retrofit) }
    val agendaApi = remember { NetworkModule.provideAgendaApi(retrofit) }
    val earningsApi = remember { NetworkModule.provideEarningsApi(retrofit) }
    val messagingApi = remember { NetworkModule.provideMessagingApi(retrofit) }
    val verificationApi = remember { NetworkModule.provideVerificationApi(retrofit) }
    val profileApi = remember { NetworkModule.provideProfileApi(retrofit) }
    val adminApi = remember { NetworkModule.provideAdminApi(retrofit) }
    // Address lookup is built from a separate Retrofit instance, not the one above, so it does not
    // use the client set up here with the token lambda and pinner.
    val addressLookupApi = remember { NetworkModule.provideAddressLookupApi(NetworkModule.providePdokRetrofit()) }

    // Only routes in this set count as top-level; the check below compares topLevelRoute against
    // Login to decide whether to show the navigation bar. Onboarding and the detail screens are
    // not in the set.
    val navigationState = rememberNavigationState(
        startRoute = BrironexRoute.Login,
        topLevelRoutes = setOf(
            BrironexRoute.Login,
            BrironexRoute.Dashboard,
            BrironexRoute.AdminDashboard,
            BrironexRoute.PackerDashboard,
            BrironexRoute.SupportDashboard,
            BrironexRoute.Contracts,
            BrironexRoute.Earnings,
            BrironexRoute.Verification,
            BrironexRoute.Messaging
        )
    )
    // Every navigate and goBack call in the route lambdas and the bar items goes through this one
    // Navigator, so they all change the same navigation state.
    val navigator = remember { Navigator(navigationState) }

    // Maps each route type to its composable content. A view model remembered inside an entry
    // belongs to that entry, so two entries never share one even when they use the same class.
    val entryProvider = entryProvider<BrironexRoute> {
        entry<BrironexRoute.Login> {
            // The device id is read once, when this remember block first runs for the Login entry.
            val viewModel = remember { LoginViewModel(authApi, profileApi, sessionManager, sessionManager.getDeviceId()) }
            // onLoginSuccess reads the role only after login reports success, so the role must
            // already be stored by then. For example, "ADMIN" opens AdminDashboard, while any
            // value other than the three listed opens the general Dashboard.
            LoginScreen(
                viewModel = viewModel,
                onLoginSuccess = {
                    val role = sessionManager.getUserRole()
                    when (role) {
                        "PACKER" -> navigator.navigate(BrironexRoute.PackerDashboard)
                        "SUPPORT" -> navigator.navigate(BrironexRoute.SupportDashboard)
                        "ADMIN" -> navigator.navigate(BrironexRoute.AdminDashboard)
                        else -> navigator.navigate(BrironexRoute.Dashboard)
                    }
                },
                onOnboarding = { navigator.navigate(BrironexRoute.Onboarding) }
            )
        }
        entry<BrironexRoute.Onboarding> {
            // Onboarding takes the most dependencies of any screen: profile API and DAO, session,
            // verification, address lookup, and the content resolver for reading user-picked
            // content.
            val viewModel = remember { OnboardingViewModel(profileApi, database.profileDao(), sessionManager, verificationApi, addressLookupApi, context.contentResolver) }
            // onFinished uses the same role-to-dashboard mapping as login success; a change to one
            // mapping has to be repeated in the other.
            OnboardingScreen(
                viewModel = viewModel,
                onFinished = {
                    val role = sessionManager.getUserRole()
                    when (role) {
                        "PACKER" -> navigator.navigate(BrironexRoute.PackerDashboard)
                        "SUPPORT" -> navigator.navigate(BrironexRoute.SupportDashboard)
                        "ADMIN" -> navigator.navigate(BrironexRoute.AdminDashboard)
                        else -> navigator.navigate(BrironexRoute.Dashboard)
                    }
                }
            )
        }
        entry<BrironexRoute.AdminDashboard> {
            // The admin dashboard view model is the only one given both dashboardApi and adminApi.
            val viewModel = remember { AdminDashboardViewModel(dashboardApi, adminApi) }
            // Each callback pushes one admin sub-route, and most of those screens return with
            // goBack. AdminSettings shows only static text.
            AdminDashboardScreen(
                viewModel = viewModel,
                onProducts = { navigator.navigate(BrironexRoute.AdminProducts) },
                onOrders = { navigator.navigate(BrironexRoute.AdminOrders) },
                onTeam = { navigator.navigate(BrironexRoute.AdminTeam) },
                onSettings = { navigator.navigate(BrironexRoute.AdminSettings) },
                onBookkeeping = { navigator.navigate(BrironexRoute.AdminBookkeeping) },
                onTraffic = { navigator.navigate(BrironexRoute.AdminTraffic) },
                onB2BQuotes = { navigator.navigate(BrironexRoute.AdminB2BQuotes) },
                onMarketing = { navigator.navigate(BrironexRoute.AdminMarketing) }
            )
        }
        // This and the other adminApi-only screens take the API directly, with no view model
        // created here, and their only navigation is goBack to the previous entry.
        entry<BrironexRoute.AdminB2BQuotes> {
            AdminB2BQuotesScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminMarketing> {
            AdminMarketingScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminBookkeeping> {
            AdminTaxScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminTraffic> {
            AdminTrafficScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.PackerDashboard> {
            // Packer, support and general dashboards each build their own DashboardViewModel with
            // identical arguments. State loaded in one is not visible in the others.
            val viewModel = remember { DashboardViewModel(dashboardApi, profileApi, database.shiftDao()) }
            PackerDashboardScreen(
                viewModel = viewModel,
                onNavigateToInventory = { navigator.navigate(BrironexRoute.Inventory) },
                onNavigateToOrders = { navigator.navigate(BrironexRoute.PackerOrders) },
                onNavigateToAttendance = { navigator.navigate(BrironexRoute.Attendance) },
                onNavigateToMessaging = { navigator.navigate(BrironexRoute.Messaging) },
                onNavigateToEarnings = { navigator.navigate(BrironexRoute.Earnings) },
                onNavigateToContracts = { navigator.navigate(BrironexRoute.Contracts) }
            )
        }
        // Support staff reach AdminB2BQuotes, the same screen and adminApi used from the admin
        // dashboard.
        entry<BrironexRoute.SupportDashboard> {
            val viewModel = remember { DashboardViewModel(dashboardApi, profileApi, database.shiftDao()) }
            SupportDashboardScreen(
                viewModel = viewModel,
                onNavigateToChat = { navigator.navigate(BrironexRoute.Messaging) },
                onNavigateToQuotes = { navigator.navigate(BrironexRoute.AdminB2BQuotes) },
                onNavigateToAttendance = { navigator.navigate(BrironexRoute.Attendance) },
                onNavigateToEarnings = { navigator.navigate(BrironexRoute.Earnings) },
                onNavigateToContracts = { navigator.navigate(BrironexRoute.Contracts) }
            )
        }
        entry<BrironexRoute.Inventory> {
            InventoryScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.PackerOrders> {
            OrdersScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminProducts> {
            AdminProductsScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminOrders> {
            AdminOrdersScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminTeam> {
            AdminTeamScreen(adminApi = adminApi, onBack = { navigator.goBack() })
        }
        entry<BrironexRoute.AdminSettings> {
            // This route draws only a plain text label with no back callback of its own; leaving
            // it relies on the system back handled by NavDisplay.
            Text("Admin Settings")
        }
        entry<BrironexRoute.Dashboard> {
            val viewModel = remember { DashboardViewModel(dashboardApi, profileApi, database.shiftDao()) }
            DashboardScreen(
                viewModel = viewModel,
                onNavigateToAgenda = { navigator.navigate(BrironexRoute.Agenda) },
                onNavigateToAttendance = { navigator.navigate(BrironexRoute.Attendance) },
                onNavigateToVerification = { navigator.navigate(BrironexRoute.Verification) },
                onNavigateToOnboarding = { navigator.navigate(BrironexRoute.Onboarding) },
                onNavigateToMessaging = { navigator.navigate(BrironexRoute.Messaging) },
                onNavigateToEarnings = { navigator.navigate(BrironexRoute.Earnings) }
            )
        }
        entry<BrironexRoute.Agenda> {
            // The agenda view model reads shifts through the same shiftDao used by the dashboard
            // view models.
            val viewModel = remember { AgendaViewModel(agendaApi, database.shiftDao()) }
            AgendaScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
        entry<BrironexRoute.Attendance> {
            // If no user id is stored, attendance records are kept under the literal id
            // "unknown_user". Because of remember, the id is fixed for the life of this entry.
            val viewModel = remember { AttendanceViewModel(database.attendanceDao(), sessionManager.getUserId() ?: "unknown_user") }
            AttendanceScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
        entry<BrironexRoute.Contracts> {
            // The contract view model falls back to "0" for a missing user id, a different
            // fallback from attendance and messaging.
            val viewModel = remember { ContractViewModel(context, sessionManager.getUserId() ?: "0") }
            ContractScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
        entry<BrironexRoute.Earnings> {
            val viewModel = remember { EarningsViewModel(earningsApi) }
            EarningsScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
        entry<BrironexRoute.Messaging> {
            // Messaging falls back to "Me" when no user id is stored; like the others, it is read
            // once when the entry's view model is created.
            val viewModel = remember { MessagingViewModel(messagingApi, sessionManager.getUserId() ?: "Me") }
            MessagingScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
        entry<BrironexRoute.Verification> {
            // The verification view model receives the Activity context together with
            // verificationApi.
            val viewModel = remember { VerificationViewModel(context, verificationApi) }
            VerificationScreen(
                viewModel = viewModel,
                onBack = { navigator.goBack() }
            )
        }
    }

    // Any top-level route other than Login gets the navigation bar. Login is drawn bare, so no
    // role-based items appear before a user has signed in.
    if (navigationState.topLevelRoute != BrironexRoute.Login) {
        // The role is read again on each recomposition of this branch, so the first bar item
        // follows whatever role is stored now. Four items appear in all: the role's own one, then
        // Contracts, Earnings and Chat. For SUPPORT the role item is also labelled Chat but opens
        // SupportDashboard, while the last Chat item opens Messaging.
        val role = sessionManager.getUserRole()
        NavigationSuiteScaffold(
            navigationSuiteItems = {
                when (role) {
                    "PACKER" -> item(
                        selected = navigationState.topLevelRoute == BrironexRoute.PackerDashboard,
                        onClick = { navigator.navigate(BrironexRoute.PackerDashboard) },
                        icon = { Icon(Icons.Default.Inventory, "Inventory") },
                        label = { Text("Inventory") }
                    )
                    "SUPPORT" -> item(
                        selected = navigationState.topLevelRoute == BrironexRoute.SupportDashboard,
                        onClick = { navigator.navigate(BrironexRoute.SupportDashboard) },
                        icon = { Icon(Icons.Default.Chat, "Chat") },
                        label = { Text("Chat") }
                    )
                    "ADMIN" -> item(
                        selected = navigationState.topLevelRoute == BrironexRoute.AdminDashboard,
                        onClick = { navigator.navigate(BrironexRoute.AdminDashboard) },
                        icon = { Icon(Icons.Default.AdminPanelSettings, "Admin") },
                        label = { Text("Admin") }
                    )
                    else -> item(
                        selected = navigationState.topLevelRoute == BrironexRoute.Dashboard,
                        onClick = { navigator.navigate(BrironexRoute.Dashboard) },
                        icon = { Icon(Icons.Default.Dashboard, "Dashboard") },
                        label = { Text("Dashboard") }
                    )
                }

                item(
                    selected = navigationState.topLevelRoute == BrironexRoute.Contracts,
                    onClick = { navigator.navigate(BrironexRoute.Contracts) },
                    icon = { Icon(Icons.Default.Description, "Contracts") },
                    label = { Text("Contracts") }
                )
                item(
                    selected = navigationState.topLevelRoute == BrironexRoute.Earnings,
                    onClick = { navigator.navigate(BrironexRoute.Earnings) },
                    icon = { Icon(Icons.Default.AccountBalanceWallet, "Earnings") },
                    label = { Text("Earnings") }
                )
                item(
                    selected = navigationState.topLevelRoute == BrironexRoute.Messaging,
                    onClick = { navigator.navigate(BrironexRoute.Messaging) },
                    icon = { Icon(Icons.Default.Chat, "Chat") },
                    label = { Text("Chat") }
                )
            }
        ) {
            // NavDisplay works with NavKey, while entryProvider is typed for BrironexRoute. The cast
            // holds only while every key on the back stack is a BrironexRoute. Any other key type
            // would throw a ClassCastException here.
            NavDisplay(
                entries = navigationState.toEntries { key ->
                    @Suppress("UNCHECKED_CAST")
                    entryProvider(key as BrironexRoute) as NavEntry<NavKey>
                },
                modifier = Modifier.fillMaxSize(),
                onBack = { navigator.goBack() }
            )
        }
    } else {
        // Same entry mapping and back handling as the scaffolded branch, but full-screen with no
        // navigation bar while the top-level route is Login.
        NavDisplay(
            entries = navigationState.toEntries { key ->
                @Suppress("UNCHECKED_CAST")
                entryProvider(key as BrironexRoute) as NavEntry<NavKey>
            },
            modifier = Modifier.fillMaxSize(),
            onBack = { navigator.goBack() }
        )
    }
}
