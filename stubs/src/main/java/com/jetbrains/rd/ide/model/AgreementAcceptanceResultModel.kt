// Stand-in for the rd protocol model's AgreementAcceptanceResultModel (generated in the host): the outcome of recording an agreement.
package com.jetbrains.rd.ide.model

data class AgreementAcceptanceResultModel(val errorMessage: String?)
