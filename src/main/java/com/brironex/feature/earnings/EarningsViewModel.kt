/*
 * Loads the user's earnings into EarningsUiState as soon as the view model is created, and again
 * on each loadEarnings call. Payslips and commissions are fetched one after the other through
 * fetch. fetch applies a good body to the state and returns an error string otherwise. When
 * loading ends, the collected strings become a single error text.
 */
package com.brironex.feature.earnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.network.api.EarningsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

class EarningsViewModel(
    private val earningsApi: EarningsApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(EarningsUiState())
    val uiState: StateFlow<EarningsUiState> = _uiState.asStateFlow()

    init {
        loadEarnings()
    }

    /**
     * Payslips and commissions load independently: one failing keeps what the other brought and
     * names itself in the error.
     */
    fun loadEarnings() {
        viewModelScope.launch {
            // Clears the previous error but keeps earlier figures until new ones arrive.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // fetch returns null on success, so this list holds only the failures, in call order.
            // The total is each payslip's net salary plus its bonus. The pending bonus sums the
            // bonuses not marked PAID, in any letter case: bonuses of 100 PENDING and 50 paid give
            // 100, and a null list gives 0.
            val errors = listOfNotNull(
                fetch("Payslips", { earningsApi.getPayslips() }, { it.success }) { body ->
                    _uiState.update { state ->
                        state.copy(
                            totalEarnings = body.payslips.sumOf { it.netSalary + it.bonus },
                            pendingBonus = body.bonuses.orEmpty()
                                .filterNot { it.status.equals("PAID", ignoreCase = true) }
                                .sumOf { it.amount },
                            history = body.payslips
                        )
                    }
                },
                fetch("Commissions", { earningsApi.getCommissions() }, { it.success }) { body ->
                    _uiState.update { it.copy(commissions = body.commissions, stripeStats = body.stripeStats) }
                }
            )
            // Failures are joined one per line, and with none the empty string becomes null. If
            // payslips answer 500 and commissions succeed, the error is "Payslips could not be
            // loaded (500)".
            _uiState.update { it.copy(isLoading = false, error = errors.joinToString("\n").ifEmpty { null }) }
        }
    }

    /** Hands a successful body to [onBody]; returns what went wrong otherwise. */
    private suspend fun <T> fetch(
        name: String,
        call: suspend () -> Response<T>,
        isSuccess: (T) -> Boolean,
        onBody: (T) -> Unit
    ): String? = try {
        val response = call()
        val body = response.body()
        // All three must hold: a 2xx code, a body, and the caller's own success flag in that body.
        // Otherwise the HTTP code is reported, even when it was 2xx.
        if (response.isSuccessful && body != null && isSuccess(body)) {
            onBody(body)
            null
        } else {
            "$name could not be loaded (${response.code()})"
        }
    } catch (e: Exception) {
        "$name could not be loaded: ${e.message}"
    }
}
