// Stand-in for the rd protocol model's JbaUserModel (generated in the host): the vendor-account user as sent by the client.
package com.jetbrains.rd.ide.model

data class JbaUserModel(val id: String, val loginName: String, val email: String, val presentableName: String)
