// Stand-in for the rd protocol model's JbaAuthDataModel (generated in the host): the client's account log-in: the user and the id token.
package com.jetbrains.rd.ide.model

data class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)
