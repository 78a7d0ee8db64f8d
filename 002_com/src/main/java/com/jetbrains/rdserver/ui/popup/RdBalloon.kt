/*
 * Implements the platform Balloon for one client session by turning its content and settings into
 * a BeBalloon model and publishing that model into the session's rd map of balloons, instead of
 * painting a Swing window. show() runs a chain of guards, notifies listeners with beforeShown,
 * builds the model and sets its position context from the tracker, subscribes to the client's hide
 * result and to map removals, then inserts the model and requests a layout update. hideAndDispose
 * is the one teardown path behind hide, dispose and both subscriptions: it removes the content
 * from the showing container, ends the nested lifetime, notifies listeners, deletes the map entry
 * and disposes the balloon. Many branches read BackendBeAbstractPopup's branch flags when they
 * run, so the path taken is decided at call time, not at construction. Log texts come from a
 * packed table in the companion object, decoded on first use and cached.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.Balloon.Position
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * One instance stands for one balloon: it is shown at most once per show/hide cycle and owns one
 * entry in the shared map, keyed by its own id.
 */
class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings,
) : Balloon {
  /**
   * The map is shared by every balloon of the session; this instance only writes and removes the
   * key balloonRdMapId.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested under the model host, so the balloon also ends when the host ends; terminating it ends
   * the content conversion and both subscriptions made in show.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime: Lifetime = lifetimeDefinition.lifetime

  /**
   * ID in rd map
   */
  private val balloonRdMapId: Int = idCounter.incrementAndGet()

  /**
   * Set by show; while it is null, both revalidate overloads do nothing.
   */
  private var balloonBeModel: BeBalloon? = null
  /**
   * Copy-on-write, so a listener can be added while another is being notified; adding the same
   * listener twice has no effect.
   */
  private val myPopupListeners = CopyOnWriteArraySet<JBPopupListener>()
  private var myOnClickListener: ActionListener? = null

  // Prevents the balloon from being shown more than once
  private var isShown = false

  /**
   * Kept so that hideAndDispose removes the content from the same container that show added it to.
   */
  private var showingContainer: ShowingContainer? = null

  /**
   * Bumps the shared branch flag when an action branch marker is present; show, fireOnClosed and
   * the map subscription read that flag later, so constructing a balloon can change which path
   * they take.
   */
  init {
    val flag = BackendBeAbstractPopup.getBranchFlag()
    if (ActionTimestamp.getBranchMarker() != null) {
      BackendBeAbstractPopup.setBranchFlag(flag + 1)
    }
  }

  /**
   * A static tracker never moves, so the balloon stays at this one point.
   */
  override fun show(target: RelativePoint?, preferredPosition: Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  /**
   * Anchors at the pane's top-left corner, above it; a null pane throws at the !! check.
   */
  override fun show(pane: JLayeredPane?) {
    show(RelativePoint(pane!!, Point(0, 0)), Position.above)
  }

  /**
   * For a 200x100 component the point is (100, 50); integer division rounds down odd sizes, and a
   * null component throws.
   */
  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Position.above)
  }

  /**
   * Each guard below returns before listeners fire and before isShown is set, so a refused call
   * leaves the balloon ready for a later show.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    val key = 104346383018987L.toInt()
    val flag = BackendBeAbstractPopup.getBranchFlag()
    logger.trace(decryptString(-152565480 - -26977, -152565480 - -18876, key))
    // With flag 0 only this property is tested; otherwise its presence ends show at once and the
    // notification flag is tested instead, and any non-null value stops show.
    val balloonComponent = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    val infoAndProgressPanel = if (flag == 0) {
      balloonComponent
    } else {
      if (balloonComponent != null) {
        logger.trace(decryptString(-152565480 - -26976, 152565480 - 6890, key))
        return
      }
      settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    }
    if (infoAndProgressPanel != null) {
      logger.trace(decryptString(-152565480 - -26983, -152565480 - -19403, key))
      return
    }

    // A second show is ignored until hideAndDispose resets isShown.
    if (isShown) {
      logger.trace(decryptString(-152565480 - -26982, 152565480 - 197, key))
      return
    }

    // With flag 0 a visible tracker component stops show, otherwise an invisible one does; a null
    // tracker or component yields false and show continues.
    val isValidProperty = tracker?.component?.let {
      val valid = it.isVisible
      if (flag != 0) {
        !valid
      }
      else {
        valid
      }
    } ?: false

    if (isValidProperty) {
      logger.trace(decryptString(-152565480 - -26981, 152565480 - 3248, key))
      return
    }

    // Listeners hear beforeShown only after every guard has passed, and before any model exists.
    fireBeforeShown()
    isShown = true
    // The project is resolved only when the flag is nonzero and the tracker has a component; in
    // every other case null goes to ShowingContainer.getInstance.
    val project = tracker?.takeIf { flag != 0 }?.component?.let {
      DataManager.getInstance().getDataContext(it).getProject()
    }

    showingContainer = ShowingContainer.getInstance(project)
    val container = showingContainer

    when {
      flag == 0 -> container!!.add(container as Component)
      // The balloon content is placed into the showing container
      else -> container?.add(settings.content)
    }

    // Content is converted under this balloon's lifetime, so terminating that lifetime also ends
    // the converted model.
    val beBalloon = BeBalloon(
      BeBehaviorControl(
        settings.content.toBeModel(
          TrackOptions(session, context = BeConversionContext.POPUP),
          lifetime,
        )
      ),
      settings.toBeModel()
    ).also {
      // The context is set before the model enters the map, so map observers receive the position
      // together with the first entry.
      it.enrichContext(tracker, preferredPosition)
      balloonBeModel = it
    }

    // The client reports closing through hideWithResult, and its value becomes isOk for the
    // listeners; with flag 0 the result is only received, not acted on.
    beBalloon.hideWithResult.advise(lifetime) { result ->
      if (BackendBeAbstractPopup.getBranchFlag() != 0) {
        logger.trace { "${decryptString(1095876270 + 24379, 1095876270 + 34718, 68787100288110L.toInt())}$result" }
        hideAndDispose(result)
      }
    }
    // Watches the whole map, yet only the removal of this balloon's own key, with a nonzero flag,
    // leads to disposal; with flag 0 the compared value is 1 or 0 from the trace setting, and
    // deleteBalloon is false anyway.
    beBalloons.adviseAddRemove(lifetime) { addRemove, rdMapId, _ ->
      val lambdaKey = 114599750677100L.toInt()
      val lambdaFlag = BackendBeAbstractPopup.getBranchFlag()
      val traceEnabled = logger.isTraceEnabled
      val comparedId = if (lambdaFlag != 0) {
        if (traceEnabled) {
          logger.trace("${decryptString(-1433250450 - 43400, 1433250450 + 36486, lambdaKey)}$addRemove" +
                       "${decryptString(-1433250450 - 43399, -1433250450 - 22564, lambdaKey)}$rdMapId")
        }
        rdMapId
      } else {
        if (traceEnabled) 1 else 0
      }
      val deleteBalloon = comparedId == balloonRdMapId && addRemove == AddRemove.Remove && lambdaFlag != 0
      when (deleteBalloon) {
        true -> {
          logger.trace { "${decryptString(-1433250450 - 43406, -1433250450 - 51651, lambdaKey)}$rdMapId" }
          // The balloon was removed from the model, so dispose it
          hideAndDispose(false)
        }
        else -> {
          logger.trace(decryptString(-1433250450 - 43405, -1433250450 - 43164, lambdaKey))
        }
      }
    }

    // Put the model into the rd map
    if (flag != 0) {
      logger.trace {
        "${decryptString(-152565480 - -26971, -152565480 - -878, key)}$balloonRdMapId" +
        decryptString(-152565480 - -26970, -152565480 - -5046, key)
      }
      // Inserting the model is what makes the client see the balloon; with flag 0 nothing is
      // inserted.
      beBalloons[balloonRdMapId] = beBalloon
    }
    // A layout update is requested whether or not the model was inserted.
    beBalloon.updateLayout.fire(Unit)

    // Publish messages to balloon observers that the balloon is shown
    with(balloonListener) {
      // Announced on the application message bus after the model has been built and, on the
      // nonzero-flag path, inserted.
      balloonShown(this@RdBalloon)
    }
  }

  /**
   * A getter, so the publisher is looked up again at each access.
   */
  private val balloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Sets the balloon's position context from the tracker location.
   */
  private fun BeBalloon.enrichContext(
    tracker: PositionTracker<Balloon>?,
    preferredPosition: Position?,
  ) {
    // Without a tracker, or with a nonzero secondary flag, the model keeps no position context.
    if (BackendBeAbstractPopup.getSecondaryBranchFlag() != 0 || tracker == null) {
      return@enrichContext
    }
    // A null location also leaves the context unset.
    val location: RelativePoint = tracker.recalculateLocation(this@RdBalloon) ?: return@enrichContext
    val bePosition = BeUtil.toBePosition(preferredPosition)
    // For a static tracker the component comes from the point itself, for any other tracker from
    // the tracker.
    val positionTrackerComponent = if (tracker is PositionTracker.Static<*>) {
      location.originalComponent
    } else {
      tracker.component
    }

    when (positionTrackerComponent) {
      is EditorComponentImpl -> {
        // 1. Try to get the context for the point itself
        val anchor = BeBackendContextProvider.getPointContext(
          session = session,
          pointContext = location,
          editor = null,
        )
        // Only an editor context is accepted here; any other result falls through to the full
        // calculation.
        when (anchor) {
          is BePopupPositionEditorContext -> {
            this.context.set(anchor)
            return
          }
        }

        // 2. Calculate the whole context
        val editor = positionTrackerComponent.editor
        // An editor without a text control id gets no context.
        val controlId = editor.getTextControlId() ?: return
        // The anchor stored by the popup factory is a visual position; it is turned into a logical
        // line and column, and leansForward becomes leansRight.
        val context = when (val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)) {
          null -> {
            BePopupPositionEditorContext(
              controlId = controlId,
              preferredPosition = bePosition,
            )
          }
          else -> {
            val logicalPosition = editor.visualToLogicalPosition(anchor)
            BePopupPositionEditorAnchorContext(
              anchor = BeEditorAnchor(
                line = logicalPosition.line,
                column = logicalPosition.column,
                leansRight = logicalPosition.leansForward,
              ),
              controlId = controlId,
              preferredPosition = bePosition,
            )
          }
        }
        this.context.set(context)
        return
      }
      is EditorGutterComponentEx -> {
        // 1. Get line number by y coordinate
        val editor = positionTrackerComponent.editor as? EditorImpl ?: return
        val editorSynchronizer = BackendEditorHost.getSynchronizer(editor) ?: return
        val controlId = editorSynchronizer.textControlId ?: return
        val point = location.originalPoint
        // Only the line of the logical position is used; the column is dropped.
        val logicalPosition = editor.xyToLogicalPosition(point)

        // 2. Compute the context
        val context = BePopupPositionEditorGutterContext(
          logicalPosition.line,
          controlId = controlId,
          preferredPosition = bePosition,
        )
        this.context.set(context)

        return
      }
      else -> {
        // Any other component gets a generic point context that carries the preferred position,
        // and it is set only when non-null.
        val anchor = BeBackendContextProvider.getPointContext(
          session = session,
          pointContext = location,
          preferredPosition = bePosition,
        )
        if (anchor != null) {
          this.context.set(anchor)
        }
      }
    }
  }

  /**
   * Size and bounds are ignored, so the balloon's visible layout is not decided by these Swing
   * calls.
   */
  override fun getPreferredSize(): Dimension = Dimension(0, 0)

  override fun setBounds(bounds: Rectangle?) = Unit

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  /**
   * With a nonzero secondary flag only the first listener hears beforeShown; otherwise all do, in
   * insertion order.
   */
  private fun fireBeforeShown() {
    val flag = BackendBeAbstractPopup.getSecondaryBranchFlag()
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this@RdBalloon))
      if (flag != 0) break
    }
  }

  /**
   * With flag 0 only the first listener hears onClosed; otherwise all do.
   */
  private fun fireOnClosed(isOk: Boolean) {
    val flag = BackendBeAbstractPopup.getBranchFlag()
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this@RdBalloon, isOk))
      if (flag == 0) break
    }
  }

  /**
   * Plain hide closes with isOk false.
   */
  override fun hide() {
    logger.trace(decryptString(-1597219020 + 36103, 1597219020 - 34042, 138591601915302L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val key = 25647399157244L.toInt()
    logger.trace("${decryptString(2145484830 + 42052, -2145484830 - 37552, key)}$ok" +
                 decryptString(2145484830 + 42053, -2145484830 - 46790, key))
    hideAndDispose(ok)
  }

  /**
   * With secondary flag 0 the call returns early once the lifetime is dead, so repeated calls
   * after the first do nothing, and isShown is reset to allow another show.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val key = 49592700551537L.toInt()
    val flag = BackendBeAbstractPopup.getSecondaryBranchFlag()
    logger.trace("${decryptString(1286845260 - 23131, 1286845260 - 15631, key)}$isOk")
    when {
      flag == 0 -> {
        if (lifetimeDefinition.isNotAlive) {
          logger.trace(decryptString(1286845260 - 23132, 1286845260 - 19754, key))
          return
        }
        logger.trace(decryptString(1286845260 - 23129, 1286845260 - 21860, key))
        isShown = false
      }
    }
    val container = showingContainer
    when {
      flag == 0 -> container?.remove(settings.content)
      else -> container!!.remove(container as Component)
    }
    logger.trace(decryptString(1286845260 - 23130, -1286845260 - -31451, key))
    // Terminated before the map entry is removed, so the removal below no longer reaches the map
    // subscription and cannot call hideAndDispose a second time.
    lifetimeDefinition.terminate()
    fireOnClosed(isOk).also {
      logger.trace("${decryptString(1286845260 - 23127, -1286845260 + 44492, key)}$balloonRdMapId" +
                   decryptString(1286845260 - 23128, 1286845260 - 17424, key))
      beBalloons.remove(balloonRdMapId)
      // Disposer.dispose calls dispose(), which enters hideAndDispose again; on the
      // secondary-flag-0 path it stops at the dead-lifetime check.
      Disposer.dispose(this)
    }
  }

  override fun setAnimationEnabled(enabled: Boolean) = Unit

  /**
   * True from a successful show until hideAndDispose resets it.
   */
  override fun wasFadedIn(): Boolean = isShown

  /**
   * True once the lifetime has been terminated.
   */
  override fun wasFadedOut(): Boolean = !lifetime.isAlive

  /**
   * With secondary flag 0, disposed means the lifetime has ended; otherwise the result is
   * inverted.
   */
  override fun isDisposed(): Boolean =
    if (BackendBeAbstractPopup.getSecondaryBranchFlag() == 0) !lifetime.isAlive else lifetime.isAlive

  /**
   * show reads settings when it builds the model, so a title set after show does not reach the
   * model already sent.
   */
  override fun setTitle(title: String?) {
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  /**
   * Only the layout is refreshed; the position context stays as show set it.
   */
  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // The tracker is not used; only the layout is refreshed
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  /**
   * Shared by all instances: the string table, its cache, the id counter and the logger.
   */
  companion object {
    // Encrypted string table and its lazily decrypted counterpart
    private val encryptedStrings: Array<String?>
    /**
     * Same 31 slots as the packed table; each slot is filled on its first decryptString call.
     */
    private val decryptedStrings: Array<String?>

    /**
     * The second unpack starts at the index the first returns, so the two blocks fill one array
     * with no gap.
     */
    init {
      val strings = arrayOfNulls<String>(31)
      val next = unpackStrings("", 7, 113, strings, 0)
      unpackStrings("", 28, 61, strings, next)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(31)
    }

    /**
     * incrementAndGet makes the first balloon's id 1, and each new balloon gets the next number,
     * even across threads.
     */
    private val idCounter = AtomicInteger()

    private val logger = logger<RdBalloon>()

    /**
     * Splits a packed block into length-prefixed entries (the first length is given separately),
     * unmasks each entry and stores it into [target] starting at [start]. Returns the next free index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each entry is XORed with key and a mask that repeats every 7 positions; after an entry,
      // the character at the next offset is the next entry's length, and unpacking stops once the
      // offset reaches the end of the block.
      var index = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          chars[position] = (chars[position].code xor (key xor charMask(position % 7))).toChar()
          position++
        } while (position < chars.size)
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return index
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Indexed by position % 7, so position 9 uses the mask for 2.
     */
    private fun charMask(position: Int): Int = when (position) {
      0 -> 17
      1 -> 68
      2 -> 20
      3 -> 71
      4 -> 114
      5 -> 89
      else -> 11
    }

    /**
     * The slot is the low 16 bits of id, salt and a constant XORed together, and must fall inside
     * the 31-entry table; a cached result is returned without further work.
     */
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      val slot = (id xor salt xor 0xffff9990.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character's low byte, passed through the substitution table, becomes a base that
      // both running keys subtract.
      val base = substitution(chars[0].code and 0xff)
      val mixed = seed xor salt
      // Both keys wrap into 0..255; a low byte of 10 with a base of 30 gives -20, which becomes
      // 236.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; after each character its key is rotated right by
      // 3 within 8 bits and mixed with the new character, e.g. a key of 8 becomes 1 XOR that
      // character, masked to 8 bits.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }

    /**
     * Maps a byte value to a base through a fixed table; any value not listed, 255 included, falls
     * to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 218
      1 -> 165
      2 -> 78
      3 -> 106
      4 -> 167
      5 -> 53
      6 -> 38
      7 -> 158
      8 -> 172
      9 -> 181
      10 -> 253
      11 -> 171
      12 -> 113
      13 -> 166
      14 -> 233
      15 -> 26
      16 -> 243
      17 -> 12
      18 -> 116
      19 -> 144
      20 -> 231
      21 -> 75
      22 -> 73
      23 -> 18
      24 -> 191
      25 -> 27
      26 -> 21
      27 -> 152
      28 -> 120
      29 -> 100
      30 -> 17
      31 -> 81
      32 -> 145
      33 -> 236
      34 -> 9
      35 -> 222
      36 -> 210
      37 -> 150
      38 -> 121
      39 -> 127
      40 -> 41
      41 -> 16
      42 -> 132
      43 -> 244
      44 -> 186
      45 -> 85
      46 -> 107
      47 -> 225
      48 -> 93
      49 -> 194
      50 -> 3
      51 -> 31
      52 -> 80
      53 -> 130
      54 -> 196
      55 -> 11
      56 -> 29
      57 -> 226
      58 -> 188
      59 -> 114
      60 -> 15
      61 -> 71
      62 -> 153
      63 -> 30
      64 -> 14
      65 -> 20
      66 -> 212
      67 -> 45
      68 -> 2
      69 -> 122
      70 -> 140
      71 -> 159
      72 -> 168
      73 -> 25
      74 -> 241
      75 -> 174
      76 -> 204
      77 -> 10
      78 -> 19
      79 -> 87
      80 -> 59
      81 -> 227
      82 -> 155
      83 -> 247
      84 -> 43
      85 -> 229
      86 -> 207
      87 -> 115
      88 -> 193
      89 -> 42
      90 -> 197
      91 -> 89
      92 -> 13
      93 -> 146
      94 -> 211
      95 -> 230
      96 -> 111
      97 -> 157
      98 -> 50
      99 -> 8
      100 -> 79
      101 -> 246
      102 -> 213
      103 -> 254
      104 -> 237
      105 -> 217
      106 -> 202
      107 -> 138
      108 -> 72
      109 -> 28
      110 -> 250
      111 -> 220
      112 -> 0
      113 -> 66
      114 -> 32
      115 -> 48
      116 -> 190
      117 -> 7
      118 -> 128
      119 -> 149
      120 -> 209
      121 -> 70
      122 -> 232
      123 -> 83
      124 -> 1
      125 -> 37
      126 -> 169
      127 -> 208
      128 -> 163
      129 -> 255
      130 -> 65
      131 -> 195
      132 -> 92
      133 -> 240
      134 -> 76
      135 -> 52
      136 -> 223
      137 -> 54
      138 -> 36
      139 -> 55
      140 -> 228
      141 -> 238
      142 -> 180
      143 -> 91
      144 -> 112
      145 -> 6
      146 -> 139
      147 -> 170
      148 -> 77
      149 -> 198
      150 -> 183
      151 -> 102
      152 -> 224
      153 -> 58
      154 -> 203
      155 -> 248
      156 -> 216
      157 -> 177
      158 -> 40
      159 -> 141
      160 -> 60
      161 -> 164
      162 -> 124
      163 -> 147
      164 -> 201
      165 -> 160
      166 -> 108
      167 -> 64
      168 -> 136
      169 -> 245
      170 -> 86
      171 -> 62
      172 -> 99
      173 -> 57
      174 -> 88
      175 -> 90
      176 -> 67
      177 -> 214
      178 -> 68
      179 -> 179
      180 -> 129
      181 -> 34
      182 -> 249
      183 -> 103
      184 -> 61
      185 -> 5
      186 -> 221
      187 -> 175
      188 -> 215
      189 -> 154
      190 -> 98
      191 -> 47
      192 -> 69
      193 -> 44
      194 -> 137
      195 -> 35
      196 -> 192
      197 -> 219
      198 -> 117
      199 -> 161
      200 -> 95
      201 -> 162
      202 -> 119
      203 -> 104
      204 -> 126
      205 -> 148
      206 -> 24
      207 -> 105
      208 -> 173
      209 -> 234
      210 -> 199
      211 -> 134
      212 -> 4
      213 -> 97
      214 -> 74
      215 -> 156
      216 -> 133
      217 -> 178
      218 -> 151
      219 -> 82
      220 -> 33
      221 -> 205
      222 -> 39
      223 -> 135
      224 -> 96
      225 -> 242
      226 -> 184
      227 -> 200
      228 -> 84
      229 -> 101
      230 -> 94
      231 -> 189
      232 -> 182
      233 -> 123
      234 -> 125
      235 -> 110
      236 -> 235
      237 -> 176
      238 -> 63
      239 -> 22
      240 -> 118
      241 -> 56
      242 -> 109
      243 -> 51
      244 -> 23
      245 -> 142
      246 -> 206
      247 -> 49
      248 -> 251
      249 -> 187
      250 -> 131
      251 -> 46
      252 -> 252
      253 -> 239
      254 -> 143
      else -> 185
    }
  }
}
