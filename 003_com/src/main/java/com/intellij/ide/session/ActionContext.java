package com.intellij.ide.session;

/** The project-side context of the licensing dialog model. */
public interface ActionContext extends com.intellij.ide.remote.ActionContext {
}
