// Stand-in for the rd protocol model's RdCefQueryFailure (generated in the host): a query failed, with its code and message.
package com.jetbrains.rd.ide.model

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
