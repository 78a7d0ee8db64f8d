/*
 * Returns a coroutine body rather than running anything, so the project is opened only when a
 * caller launches that body in some scope.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.ide.diagnostic.startUpPerformanceReporter.FUSProjectHotStartUpMeasurer

import java.nio.file.Path

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the project on the default dispatcher, carrying the start-up measurer's context along. */
internal fun projectOpenCoroutine(
    path: Path,
    task: OpenProjectTask,
): suspend CoroutineScope.() -> Project? = {
    withContext(Dispatchers.Default + FUSProjectHotStartUpMeasurer.getContextElementToPass()) {
        // Whatever openProjectAsync returns, a project or null, passes out through withContext as
        // the body's result.
        ProjectManagerEx.getInstanceEx().openProjectAsync(path, task)
    }
}
