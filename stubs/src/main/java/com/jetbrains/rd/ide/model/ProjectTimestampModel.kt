// Stand-in for the rd protocol model's ProjectTimestampModel (generated in the host): the project of an action.
package com.jetbrains.rd.ide.model

data class ProjectTimestampModel(val projectId: RdProjectId) : ActionTimestampModel()
