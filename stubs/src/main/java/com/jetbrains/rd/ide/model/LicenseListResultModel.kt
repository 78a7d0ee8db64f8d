// Stand-in for the rd protocol model's LicenseListResultModel (generated in the host): the licences found, or why none could be listed.
package com.jetbrains.rd.ide.model

data class LicenseListResultModel(val licenses: List<JbaLicenseModel>, val errorMessage: String?)
