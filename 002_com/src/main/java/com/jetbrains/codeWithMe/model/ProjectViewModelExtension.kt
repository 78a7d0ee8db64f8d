package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys: a model lasts only as long as its Solution is still referenced elsewhere.
 */
private val models: MutableMap<Solution, ProjectViewModel> = Collections.synchronizedMap(WeakHashMap())

/** The project-view model of this project model, made the first time it is asked for. */
fun Solution.getProjectViewModel(): ProjectViewModel = models.getOrPut(this) { ProjectViewModel() }
