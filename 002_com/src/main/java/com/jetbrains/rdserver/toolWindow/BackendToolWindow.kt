/*
 * Implements a server-side tool window. Its visibility, anchor, stripe title, split mode and close
 * policy are read from a BeToolWindow model, while show, hide, activate and removal are forwarded
 * to the project's BackendServerToolWindowManager under the session's client id. Content is built
 * lazily by the optional ToolWindowFactory: init sets availability, runs the factory's init and
 * launches a coroutine that creates content, and the first getContentManager call can also trigger
 * creation. One disposable owns the content manager and cancels a pending creation job when it is
 * disposed. Setters for anchor, split mode, type, auto-hide and titles do nothing.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier

import javax.swing.Icon
import javax.swing.JComponent

class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  internal val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime
) : ToolWindowEx
{
  // Root disposable of this window. isDisposed reads it, and the content-creation job launched by
  // init is cancelled when it is disposed.
  private val _disposable: Disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  init 
  {
    // Ties the content manager's disposal to this window's disposable.
    Disposer.register(_disposable, _contentManager)

    // Runs before the fields declared below this block are initialized, so it must only use the
    // three fields above. component is the content manager's component, so the decorator wraps
    // that same panel.
    _decorator.add(component)
  }

  private var _available = true
  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null

  // These two flags make init and content creation run at most once each. They are set before the
  // factory is called, so a factory call that throws is not retried.
  private var _initialized = false
  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null

  // Filled only by setTabActions.
  internal val westActionGroup = DefaultActionGroup()

  // Looked up on every access and cast to the backend manager, which the show, hide, activate and
  // remove calls rely on.
  internal val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal fun init() 
  {
    // Returns without marking the window initialized, so a later call can still initialize it once
    // runFlag() is non-zero.
    if (BackendToolWindowHost.runFlag() == 0) return
    if (_initialized) return
    _initialized = true
    val toolWindowFactory = toolWindowFactory ?: return

    ClientId.withClientId(session.clientId) {
      isAvailable = toolWindowFactory.shouldBeAvailable(project)

      toolWindowFactory.init(this)

      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        // Checks for cancellation first, so content is not built if the window was disposed before
        // the job started.
        ensureActive()
        // Does nothing if getContentManager already created the content.
        createContentIfNeeded() // create content
      }.cancelOnDispose(_disposable)
    }
  }

  internal fun createContentIfNeeded()
  {
    // With skipFlag() non-zero, nothing is created and _contentCreated stays false, but
    // getContentManagerIfCreated still returns the manager.
    if (BackendToolWindowHost.skipFlag() != 0) return
    if (_contentCreated) return
    _contentCreated = true
    val toolWindowFactory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) { toolWindowFactory.createToolWindowContent(project, this) }
  }

  override fun getId(): String = _id

  override fun getDisposable(): Disposable = _disposable

  override fun getProject(): Project = session.project
  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component

  override fun getContentManager(): ContentManager
  {
    // Any access to contentManager, including getEmptyText and getTitle, forces content creation.
    createContentIfNeeded()
    return _contentManager
  }

  override fun getContentManagerIfCreated(): ContentManager?
  {
    if (BackendToolWindowHost.skipFlag() != 0 || _contentCreated) return _contentManager
    return null
  }


  override val decorator: InternalDecorator
    get() = _decorator

  override val decoration: ToolWindowEx.ToolWindowDecoration
    get() = ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

  @Suppress("SpellCheckingInspection")
  override fun getEmptyText(): StatusText? = (contentManager.component as ComponentWithEmptyText).emptyText

  override fun getAnchor(): ToolWindowAnchor
  {
    return _model.position.toIdeaAnchor()
  }

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?)
  {
  }

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool

  override fun setSplitMode(split: Boolean, runnable: Runnable?)
  {
  }

  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

  // A missing state value counts as Hidden, so the window is invisible until the model reports
  // another state.
  override fun isVisible(): Boolean = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  override fun isActive(): Boolean
  {
    // With skipFlag() non-zero, a visible window counts as active without asking the manager.
    if (BackendToolWindowHost.skipFlag() != 0) return isVisible

    return isVisible && ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean)
  {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  override fun show(runnable: Runnable?)
  {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    // The runnable is queued right after the request is sent, not when the window has actually
    // appeared.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?)
  {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  override fun remove()
  {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean = false

  override fun setAutoHide(value: Boolean)
  {

  }

  override fun getType(): ToolWindowType
  {
    return ToolWindowType.DOCKED
  }

  override fun setType(type: ToolWindowType, runnable: Runnable?)
  {
  }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon(): Icon? = _icon

  override fun setIcon(icon: Icon)
  {
    // With runFlag() zero the icon is not stored, yet the cached model below is still cleared.
    // With it non-zero, passing the current icon returns before clearing.
    if (BackendToolWindowHost.runFlag() != 0)
    {
      if (icon == _icon) return
      _icon = icon
    }

    _iconModel = null // reset cached model
  }

  // Converts _icon to a model on first use and caches it until setIcon clears it. With skipFlag()
  // non-zero it returns whatever is cached, possibly null.
  fun getIconModel(): IconModel?
  {
    if (BackendToolWindowHost.skipFlag() == 0)
      if(_iconModel == null && _icon != null) _iconModel = _icon?.toModel()
    return _iconModel
  }

  override fun getTitle(): String?
  {
    if (BackendToolWindowHost.skipFlag() != 0) return null
    // Null when no content is selected.
    return contentManager.selectedContent?.displayName
  }

  override fun setTitle(title: String?)
  {
  }

  override fun getStripeTitle(): String = _model.title.text.value

  override fun getStripeTitleProvider(): Supplier<String>
  {
    // The supplier reads stripeTitle on each call, so it reflects later changes to the model's
    // title.
    return Supplier { stripeTitle }
  }

  override fun setStripeTitle(title: String)
  {

  }

  override fun setStripeTitleProvider(title: Supplier<String>)
  {
  }

  override fun isAvailable(): Boolean = _available

  override fun setAvailable(value: Boolean)
  {
    setAvailable(value, null)
  }

  override fun setAvailable(value: Boolean, runnable: Runnable?)
  {
    // Only a real change with runFlag() non-zero updates the field. For example, going from true
    // to false also asks the manager to hide the window, while false to false changes nothing.
    if (BackendToolWindowHost.runFlag() != 0)
    {
      if (_available != value)
      {
        _available = value

        // hide if not available
        if (!value)
        {
          toolWindowManager.hideToolWindow(id, false)
        }
      }
    }

    // Queued in every case, even when the value did not change.
    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?)
  {

  }

  override fun setDefaultContentUiType(type: ToolWindowContentUiType)
  {
  }

  override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager)
  {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener)
  {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?)
  {
  }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean)
  {
  }

  override fun isShowStripeButton(): Boolean
  {
    if (BackendToolWindowHost.runFlag() == 0) return true
    // Defaults to true when the manager has no host window registered under this id.
    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  }

  override fun setShowStripeButton(value: Boolean)
  {
  }

  override fun showContentPopup(inputEvent: InputEvent)
  {
  }

  override fun setTitleActions(actions: List<AnAction>)
  {
    titleActions = actions
  }

  override fun stretchWidth(value: Int)
  {
  }

  override fun stretchHeight(value: Int)
  {
  }

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?)
  {
    this.additionalGearActions = additionalGearActions
  }

  override fun setTabActions(vararg actions: AnAction) {
    // Clears the group first, so the new actions replace the old ones rather than adding to them.
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: List<AnAction>)
  {
  }

  private fun callLater(runnable: Runnable?)
  {
    // Posted with invokeLater, so it runs after the caller returns. A null runnable is ignored.
    if (runnable != null) ApplicationManager.getApplication().invokeLater(runnable)
  }
}
