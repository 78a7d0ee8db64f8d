// Stand-in for the rd protocol model's RdCefQuerySuccess (generated in the host): a query answered.
package com.jetbrains.rd.ide.model

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()
