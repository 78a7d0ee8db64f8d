package com.jetbrains.codeWithMe.auth

/** Who a connecting client says it is: its product and the subject of its user account, if signed in. */
data class ClientAuthInfo(val productCode: String, val userSubject: String?)
