// Stand-in for the rd protocol model's JbaLicenseModel (generated in the host): a licence of the account.
package com.jetbrains.rd.ide.model

data class JbaLicenseModel(val licenseId: String, val productCode: String, val kind: String, val expiresOn: Long?)
