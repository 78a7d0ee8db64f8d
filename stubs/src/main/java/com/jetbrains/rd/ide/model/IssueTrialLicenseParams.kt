// Stand-in for the rd protocol model's IssueTrialLicenseParams (generated in the host): a request for a trial licence.
package com.jetbrains.rd.ide.model

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
