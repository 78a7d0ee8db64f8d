// Stand-in for the rd protocol model's GroupIdAndChildrenModel (generated in the host): a group's children by the group's id.
package com.jetbrains.rd.ide.model

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)
