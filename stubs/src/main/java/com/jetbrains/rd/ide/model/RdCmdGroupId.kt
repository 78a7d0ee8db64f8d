// Stand-in for the rd protocol model's RdCmdGroupId (generated in the host): the group a command belongs to (commands of a group undo together).
package com.jetbrains.rd.ide.model

abstract class RdCmdGroupId
