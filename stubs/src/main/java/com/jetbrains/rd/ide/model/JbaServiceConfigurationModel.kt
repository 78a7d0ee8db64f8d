// Stand-in for the rd protocol model's JbaServiceConfigurationModel (generated in the host): where the account service is.
package com.jetbrains.rd.ide.model

data class JbaServiceConfigurationModel(val apiBaseUrl: String, val apiKey: String, val ssoBaseUrl: String)
