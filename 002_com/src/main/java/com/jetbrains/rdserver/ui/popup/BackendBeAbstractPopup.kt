/*
 * Stands in for an IntelliJ AbstractPopup on the backend of a remote-development session. Instead
 * of opening a Swing window, it records titles, sizes, flags and a position context in
 * BePopupSettings and turns them into a BeAbstractPopup protocol model when shown. When a
 * reflectionHandler is given, most overrides just delegate to AbstractPopup. Every show variant
 * chooses a position context through trySetContext and then goes through the internal
 * show(Component?), which builds the model, registers it for remote clients and wires its removal
 * to cancel. dispose and the model's removal from activePopups tie the local popup's lifetime to
 * the client's.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The popup reads and writes settings and popupContentProvider, and popupContentProvider may be
 * replaced through its public var. Changing it after show has built the model does not rebuild
 * that model.
 */
@Suppress("LeakingThis")
class BackendBeAbstractPopup(val settings: BePopupSettings,
                             var popupContentProvider: BePopupContentProvider,
                             private val reflectionHandler: BackendBePopupReflectionHandler? = null) : AbstractPopup() {

  /**
   * A non-null reflectionHandler switches the popup into delegating mode: overrides that check
   * this flag call the AbstractPopup implementation, and some of them still mirror the value into
   * settings.
   */
  private val isOriginalWithReflection: Boolean get() = reflectionHandler != null
  private var isShown: Boolean = false
  /**
   * Set only at the end of show and cleared in dispose; isVisible also needs a bound model, so a
   * shown popup whose model was dropped reports not visible.
   */
  private var isVisible: Boolean = false

  /**
   * Local guard that makes dispose run its teardown only once, even though cancel and
   * super.dispose may be reached again from the removal handler.
   */
  private var isDisposed: Boolean = false

  /**
   * Null until show builds it, and set back to null when the client removes the popup from
   * activePopups.
   */
  private var popupModel: BeAbstractPopup? = null
  /**
   * Ids come from a shared counter starting at 0, so the first popup gets 1. The id is the key in
   * activePopups and the fallback when the model carries no dataId.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    // The provider adjusts settings before any setter or show call can touch them, so values set
    // later through the overrides take precedence over its defaults.
    this.popupContentProvider.modifySettings(settings)
  }

  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)

    // Listeners are mirrored into settings because show notifies beforeShown from
    // settings.popupListeners, not from the superclass list.
    settings.popupListeners.add(listener)
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection) {
      super.setAdText(s, alignment)
      return
    }
    settings.adText = s
  }

  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) {
      return super.getTitle()
    }

    // A TitlePanel is built only when the title's text is non-empty. A null title or an empty
    // string both fall through to a plain CaptionPanel with no text.
    return settings.title?.let {
      it.text
    }?.takeIf { it.isNotEmpty() }?.let {
      TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
        setText(it)
      }
    }
    ?: CaptionPanel()
  }

  override fun setCaption(title: String) {
    if (isOriginalWithReflection) {
      super.setCaption(title)
    }
    // Both modes record the caption in settings, so the model built in show carries it even when
    // the superclass was also updated.
    settings.title = title
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection) {
      return super.isModalContext()
    }
    return settings.isModal
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) {
      super.setFinalRunnable(finalRunnable)
      return
    }
    // The runnable is kept on the provider, and the activePopups removal handler in show runs it
    // after the popup is cancelled.
    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) {
      super.setRequestFocus(requestFocus)
    }
    // As with the other setters below, delegating mode calls super and then also stores the value
    // in settings.
    settings.requestFocus = requestFocus
  }

  override fun setMinimumSize(minimumSize: Dimension?) {
    if (isOriginalWithReflection) {
      super.setMinimumSize(minimumSize)
    }
    settings.minimumSize = minimumSize
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) {
      super.setSpeedSearchAlwaysShown()
    }
    settings.speedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(emptyText: String?) {
    if (isOriginalWithReflection) {
      super.setSpeedSearchEmptyText(emptyText)
    }
    settings.speedSearchEmptyText = emptyText
  }

  override fun isVisible(): Boolean {
    if (isOriginalWithReflection) {
      return super.isVisible()
    }
    // Visible requires all three: a model exists, show has completed, and the model is still bound
    // to the protocol.
    val model = popupModel ?: return false
    if (!isVisible) return false
    return model.isBound
  }

  override fun isPersistent(): Boolean {
    // The popup counts as persistent only if neither a click outside nor another window opening
    // would cancel it. For example, cancelOnClickOutside = true makes it non-persistent whatever
    // the other flag is.
    return if (isOriginalWithReflection) super.isPersistent() else !settings.cancelOnClickOutside && !settings.cancelOnOtherWindowOpen
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) {
      super.showInCenterOf(aComponent)
      return
    }

    // A component with no id in ConverterStorage for this session cannot be addressed on the
    // client, so positioning falls back to the superclass behaviour.
    val id = ConverterStorage.getComponentId(aComponent, settings.session)
    if (id == null) {
      super.showInCenterOf(aComponent)
      return
    }

    // The popup's top-left corner is attached to the owner's centre point on the client.
    val context = BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT).let {
      BePopupPositionComponentContext(it)
    }

    trySetContext(context)

    show(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) {
      super.showUnderneathOf(aComponent)
      return
    }
    val id = ConverterStorage.getComponentId(aComponent, settings.session)
    if (id == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }

    // The popup's top-left corner is attached to the owner's bottom-left corner, which places it
    // directly below. useAlignment is not sent to the client.
    val context = BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT).let {
      BePopupPositionComponentContext(it)
    }

    trySetContext(context)

    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) {
      super.show(point)
      return
    }

    // The content's preferred size is used if it has been set explicitly, otherwise its current
    // size. The point context provider may return null, in which case any earlier context stays.
    val size = if (content.isPreferredSizeSet) content.preferredSize else content.size
    val context = BeBackendContextProvider.getPointContext(settings.session, point, size)
    if (context != null) trySetContext(context)

    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(dataContext)
      return
    }

    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    // A context component that is under direct transfer, and is not this popup's own content, is
    // positioned by guessing a screen location locally and going through show(RelativePoint).
    // Otherwise the client resolves the position from the data context.
    if (component is Component && component != this.content && isUnderDirectTransfer(component)) {
      show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext))
    }
    else {
      trySetContext(BePopupPositionDataContextContext())
      show(component)
    }
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(editor)
      return
    }
    // The popup is silently not shown when the editor has no text control id.
    val controlId = editor.getTextControlId() ?: return

    // An anchor position stored on the editor is a visual position. It is converted to a logical
    // line and column, with leansForward, so the client can anchor to the same text.
    val point = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    if (point == null) {
      trySetContext(BePopupPositionEditorContext(controlId))
    }
    else {
      val position = editor.visualToLogicalPosition(point)
      val text = BeEditorAnchor(position.line, position.column, position.leansForward)
      trySetContext(BePopupPositionEditorAnchorContext(text, controlId))
    }
    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) {
      super.showInScreenCoordinates(owner, point)
      return
    }
    // Coordinates are sent as given, with no adjustment for the owner's location.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection) {
      super.showInFocusCenter()
      return
    }

    trySetContext(BePopupPositionFocusContext())
    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) {
      super.showImpl(showOptions)
      return
    }
    val options= showOptions.build()
    // An anchored placement needs both a known owner id and an owner anchor. If either is missing,
    // the built options' raw screen coordinates are used instead.
    val ownerId = ConverterStorage.getComponentId(options.owner, settings.session)
    if (ownerId != null && options.ownerAnchor != null) {
      val state = BePopupRelativePoint(
        UIElementId(ownerId.toString()),
        options.ownerAnchor!!.toBeComponentAnchor(),
        options.popupAnchor.toBeComponentAnchor()
      ).let {
        BePopupPositionComponentContext(it)
      }
      trySetContext(state)
    }
    else {
      trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
    }
    show(options.owner)
  }

  override fun show(owner: Component) {
    show(owner as Component?)
  }

  /**
   * Shared body of every show variant. It takes a nullable owner so callers such as
   * showInFocusCenter can pass a missing focused component. The order matters: settings.owner must
   * be set before getBeModel, and the model must exist before it is registered, subscribed and
   * fired.
   */
  @Suppress("CONFLICTING_OVERLOADS", "VIRTUAL_MEMBER_HIDDEN")
  internal fun show(owner: Component?) {
    val stringKey = 90332045110789L.toInt()
    for (listener in settings.popupListeners) {
      listener?.beforeShown(LightweightWindowEvent(this))
    }

    // The nested lifetime bounds everything registered below: the component registration, the
    // result subscription, modality pumping and the removal subscription. It is terminated when
    // the client removes the popup.
    val focusRequestLifetimeDef = Lifetime.eternal.createNested()
    settings.owner = owner
    popupModel = settings.getBeModel(focusRequestLifetimeDef, this, popupContentProvider)
    content.putClientProperty(decryptString(292941450 - 27648, 292941450 - 4583, stringKey), true)

    val modalityState = ModalityState.current()

    // Protocol registration is only needed when the session has a remote client. A local session
    // skips straight to firing loaded and resize.
    if (!settings.session.isLocal){
      val session = settings.session
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel
      if (settings.focusable && session.isController) {
        ConverterStorage.getInstance(session).apply {
          this.storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, focusRequestLifetimeDef)
        }
        popupModel!!.result.advise(focusRequestLifetimeDef) {
          if (it == DialogResult.CLOSE) {
            // The model's dataId, when present, takes precedence over the local popupId as the key
            // for finding the registered window.
            val dataId = popupModel!!.dataId.valueOrNull as Int?
            val id = dataId ?: popupId
            getPopupWindow(id, session)?.dispose()
          }
        }
      }

      Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
        decryptString(292941450 - 27643, 292941450 - 10905, stringKey) + popupId +
        decryptString(292941450 - 27644, 292941450 - 18053, stringKey) + session.clientId)
      // Lets protocol messages for this model be processed under the modality captured at show
      // time, for as long as the lifetime lives.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(focusRequestLifetimeDef, popupModel!!, modalityState)
      // Putting the model into activePopups sends it to the client. Removing the entry, whether
      // here in dispose or from the client side, triggers the handler below.
      uiModel.activePopups[popupId] = popupModel!!
      uiModel.activePopups.adviseRemoveItem(focusRequestLifetimeDef, popupId, modalityState) {
        val removeKey = 113388561260107L.toInt()
        Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
          decryptString(1424599830 + 34781, 1424599830 + 33224, removeKey) + popupId +
          decryptString(1424599830 + 34780, -1424599830 - 33354, removeKey) + session.clientId)
        // The ok flag held in settings is copied back before cancel, so listeners see whether the
        // popup closed with OK.
        setOk(settings.ok)

        // The model is cleared before cancel runs, so the cancel override finds no model and does
        // not write a result.
        popupModel = null

        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
            decryptString(-836619810 + 40424, 836619810 - 20879, 125304834270072L.toInt()) + session.clientId)
          // Terminating the lifetime first drops the subscriptions above before cancel and the
          // final runnable run, so they do not react to this teardown.
          focusRequestLifetimeDef.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }

    if (settings.session.isController) {
      // beforeShow runs only on the controlling session.
      beforeShow()
    }

    if (isOriginalWithReflection && reflectionHandler != null) {
      // In delegating mode the handler receives the freshly built model. The null check restates
      // isOriginalWithReflection so that reflectionHandler can be smart-cast.
      reflectionHandler.reflectedPopupWasShown(this, popupModel!!)
    }

    popupModel!!.loaded.fire()

    // The popup starts at the default size. Later setSize or pack calls fire resize again.
    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    // The content is marked as showing and given the owner as foster parent, so code that checks
    // showing state or walks up the parent chain treats it as placed under the owner.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    val window = SwingUtilities.getWindowAncestor(this@BackendBeAbstractPopup.component)
    // Only a JWindow ancestor gets the popup stored on its root pane.
    if (window is JWindow) {
      window.rootPane?.putClientProperty(decryptString(292941450 - 27657, 292941450 - 21403, stringKey), this@BackendBeAbstractPopup)
    }

    // Both flags are set last, so isVisible stays false if an earlier step throws.
    isShown = true
    isVisible = true
  }

  override fun canShow(): Boolean {
    return if (isOriginalWithReflection) super.canShow() else true
  }

  override fun getContent(): JComponent {
    // In non-delegating mode the content is always the provider's initial component, and the size
    // fallbacks in show and getSize rely on it.
    return if (isOriginalWithReflection) super.getContent() else popupContentProvider.initialContent
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) {
      super.showCenteredInCurrentWindow(project)
    }
    val context = BePopupPositionActiveWindowContext(project.getRdProjectId())
    trySetContext(context)
    show(getCurrentWindow(project) as Component?)
  }

  /**
   * The first position context wins. For example, showInCenterOf sets a component context and then
   * calls show, and a context stored earlier through settings is never overwritten by a later
   * call.
   */
  private fun trySetContext(state: BePopupPositionContext) {
    if (settings.context == null) {
      settings.context = state
    }
  }
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) {
      super.setSize(size)
    }
    settings.size = size
    // Only Lux content providers are told to resize. For others the size is just stored, and a
    // null size is sent as the default size.
    if (popupContentProvider !is BeLuxPopupContentProvider) return
    popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize)
  }

  override fun getSize(): Dimension {
    // Fallback order: an explicit size in settings, then the superclass size, then the initial
    // content's preferred size.
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  override fun cancel(e: InputEvent?) {
    // Writing CANCEL lets the client side see the cancellation. Once the removal handler has
    // cleared popupModel, this step is skipped.
    popupModel?.result?.set(DialogResult.CANCEL)
    // The stacking dispatcher is only touched when an Application instance exists.
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) {
      super.pack(width, height)
    }
    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  override fun dispose() {
    if (isDisposed) return
    // CLOSE is written first, and the result subscriber from show disposes the registered window
    // on that value. cancel(null) then writes CANCEL.
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)
    isDisposed = true

    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false

    val session = settings.session
    // For remote sessions, removing the entry from activePopups also fires the removal handler
    // from show if its lifetime is still alive, which runs cancel and the final runnable.
    if (session.isRemote) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }

    super.dispose()
  }

  override fun isDisposed(): Boolean {
    return if (isOriginalWithReflection) super.isDisposed() else isDisposed
  }

  fun setShowHints(show: Boolean) {
    // Intentionally does nothing.
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    // Outside delegating mode positioning is done on the client, so the point returned here is
    // always the origin.
    return if (isOriginalWithReflection) super.getBestPositionFor(dataContext) else Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)

    settings.popupListeners.remove(listener)
  }

  /**
   * Outside delegating mode focus is never reported, since no local window takes it.
   */
  override fun isFocused(): Boolean = if (isOriginalWithReflection) super.isFocused() else false

  override fun moveToFitScreen() {
    if (isOriginalWithReflection) {
      super.moveToFitScreen()
    }
  }

  override fun isNativePopup(): Boolean {
    return if (isOriginalWithReflection) super.isNativePopup() else false
  }

  private fun Dimension.toBeControlSize(): BeControlSize {
    return BeControlSizeCustom(width, height)
  }

  companion object {
    // Encrypted string constants, decoded on first use by decryptString.
    private val stringTable = decodeStringTable()

    private val decodedStrings = arrayOfNulls<String>(38)

    private val idCounter = AtomicInteger()

    /**
     * Looks up the component registered under the given data id for this session. It returns null
     * when nothing is registered or the component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
    }

    // Splits the length-prefixed blobs into chunks and unmasks each chunk with a position-dependent key.
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      var count = 0
      var blob = ""
      var chunkLength = 8
      var offset = -1
      var key = 63
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (pos in chars.indices) {
          val salt = when (pos % 7) {
            0 -> 52
            1 -> 121
            2 -> 30
            3 -> 53
            4 -> 93
            5 -> 35
            else -> 81
          }
          chars[pos] = (chars[pos].code xor (key xor salt)).toChar()
        }
        table[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blob.length) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) return table
        blob = ""
        chunkLength = 12
        offset = -1
        key = 58
        lastBlob = true
      }
    }

    /**
     * The index combines tableKey and salt with a fixed mask, kept to 16 bits. Each decoded string
     * is cached in decodedStrings, so later calls return the same interned instance without
     * decoding again.
     */
    private fun decryptString(tableKey: Int, charKey: Int, salt: Int): String {
      val index = (tableKey xor salt xor 0x6C9C) and 0xFFFF
      val decoded = decodedStrings[index]
      if (decoded != null) {
        return decoded
      }
      val chars = stringTable[index]!!.toCharArray()
      // The starting shift is looked up in decryptShift using the low byte of the first stored
      // char. A negative key after subtracting the shift is wrapped by adding 256, keeping both
      // keys in 0..255.
      val shift = decryptShift[chars[0].code and 0xFF]
      var evenKey = ((charKey xor salt) and 0xFF) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((((charKey xor salt) and 0xFFFF) ushr 8) - shift)
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // within 8 bits and mixed with the decoded char, so every char depends on all earlier chars
      // at the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey shl 5 or (evenKey ushr 3)) xor chars[i].code) and 0xFF
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey shl 5 or (oddKey ushr 3)) xor chars[i].code) and 0xFF
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }

    private val decryptShift = intArrayOf(176, 69, 132, 11, 6, 97, 129, 223, 237, 192, 90, 135, 46, 2, 202, 71, 241, 159, 88, 190, 183, 133, 139, 231, 101, 160, 14, 186, 45, 91, 151, 128, 198, 191, 213, 210, 247, 209, 113, 42, 165, 10, 184, 111, 50, 131, 163, 169, 157, 255, 12, 166, 188, 80, 248, 68, 182, 161, 117, 238, 230, 84, 61, 38, 222, 217, 18, 138, 158, 206, 245, 112, 205, 89, 122, 108, 8, 24, 155, 208, 15, 234, 193, 145, 20, 235, 194, 33, 106, 102, 115, 150, 120, 56, 19, 201, 207, 100, 85, 73, 171, 5, 3, 134, 126, 86, 127, 149, 49, 60, 219, 253, 79, 0, 187, 124, 199, 212, 216, 66, 27, 195, 21, 119, 28, 251, 75, 196, 168, 249, 34, 67, 229, 1, 233, 189, 156, 252, 105, 162, 43, 36, 204, 94, 26, 125, 215, 82, 31, 44, 148, 99, 130, 240, 59, 17, 107, 13, 35, 77, 70, 48, 164, 214, 123, 95, 23, 224, 221, 110, 41, 47, 116, 226, 4, 39, 98, 172, 144, 55, 167, 141, 9, 30, 51, 181, 203, 142, 16, 185, 37, 211, 25, 250, 76, 173, 177, 40, 218, 243, 137, 178, 52, 140, 57, 29, 232, 244, 147, 87, 228, 136, 175, 143, 32, 104, 62, 170, 64, 197, 74, 200, 7, 72, 220, 109, 58, 96, 63, 254, 92, 118, 103, 146, 154, 246, 174, 236, 121, 242, 179, 65, 239, 81, 153, 22, 53, 93, 83, 78, 152, 54, 114, 227, 225, 180)
  }
}
