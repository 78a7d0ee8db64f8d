// Stand-in for the rd protocol model's RecordAgreementAcceptanceParams (generated in the host): a user agreement accepted.
package com.jetbrains.rd.ide.model

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
