/*
 * Holds the contract screen's immutable state, which the view model replaces with copies instead
 * of mutating.
 */
package com.brironex.feature.contracts

/**
 * Starts unsigned with an empty audit trail; workerId is filled in when the view model is
 * constructed.
 */
data class ContractUiState(
    val title: String = "Example Research Co. Employment Agreement",
    val content: String = "This Agreement is made between Example Research Co. and the Staff Member.\n\n1. SCOPE OF WORK: The Staff Member agrees to perform duties as outlined in the job description.\n2. CONFIDENTIALITY: All proprietary information must remain confidential.\n3. COMPLIANCE: The Staff Member shall comply with all safety and operational protocols.\n\nBy signing below, you acknowledge and agree to the terms and conditions of Example Research Co.",
    val isSigned: Boolean = false,
    val auditTrail: List<String> = emptyList(),
    val workerId: String = ""
)
