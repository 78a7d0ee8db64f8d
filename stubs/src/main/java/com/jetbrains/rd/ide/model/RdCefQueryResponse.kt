// Stand-in for the rd protocol model's RdCefQueryResponse (generated in the host): the answer to a JavaScript query.
package com.jetbrains.rd.ide.model

sealed class RdCefQueryResponse
