package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Key
import com.intellij.util.ThreeState
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL
import com.jetbrains.rdclient.document.TextControlModel
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.editors.breadcrumbs.CrumbSessionUpdater
import java.util.concurrent.ConcurrentHashMap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class EditorPartsTest {
  private class TestEditor : Editor {
    private val data = ConcurrentHashMap<Key<*>, Any>()
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> getUserData(key: Key<T>): T? = data[key] as T?
    override fun <T : Any?> putUserData(key: Key<T>, value: T?) { if (value != null) data[key] = value }
  }

  @Test
  fun registeredPolicyAsksForBindingOnlyForBackendEditors() {
    // single() fails unless exactly one policy is registered under this name.
    val policy = ExtensionPointName<FrontendTextControlBindingPolicy>("com.intellij.rdclient.textControlBindingPolicy").extensionList.single()
    val editor = TestEditor()
    // Without BIND_TO_BACKEND the policy answers UNSURE rather than NO.
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND, true)
    assertEquals(ThreeState.YES, policy.shouldBind(editor))
  }

  @Test
  fun crumbsSessionFollowsTheOffsetAndIsSkippedWithoutAModel() {
    val editor = TestEditor()
    // With no text control model, the update must return without failing.
    CrumbSessionUpdater(editor, 5).run()
    val model = TextControlModel()
    editor.putUserData(TEXT_CONTROL_MODEL, model)
    CrumbSessionUpdater(editor, 5).run()
    // The offset 5 ends up in the model's crumbs session.
    assertEquals(CrumbSession(5, 0), model.crumbsSession.value)
  }
}
