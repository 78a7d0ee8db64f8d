// Stand-in for the rd protocol model's RdUsageBase (generated in the host): a usage as sent to the client.
package com.jetbrains.rd.ide.model

open class RdUsageBase(val text: String)
