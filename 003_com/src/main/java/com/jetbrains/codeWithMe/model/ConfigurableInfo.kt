package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdProjectId

/** A settings page of the backend as the client shows it: its place in the tree, its title and its kind. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String? = null,
  val parentId: String? = null,
  val children: List<ConfigurableChild>? = null,
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val className: String = "",
)

/** A child page of a backend settings page. */
data class ConfigurableChild(val id: String, val displayName: String)
