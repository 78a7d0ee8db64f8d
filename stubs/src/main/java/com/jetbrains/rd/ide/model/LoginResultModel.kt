// Stand-in for the rd protocol model's LoginResultModel (generated in the host): the outcome of a log-in.
package com.jetbrains.rd.ide.model

data class LoginResultModel(val user: JbaUserModel?, val errorMessage: String?)
