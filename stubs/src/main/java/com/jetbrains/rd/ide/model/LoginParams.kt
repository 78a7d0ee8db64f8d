// Stand-in for the rd protocol model's LoginParams (generated in the host): a log-in request.
package com.jetbrains.rd.ide.model

data class LoginParams(val mode: LoginModeModel, val authProviderId: String?)
