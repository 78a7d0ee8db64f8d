/*
 * Connects a Swing LuxFrontendPanel to a remote LxPanel model in both directions: size, cursor and
 * local-component changes arriving on the model are applied to the Swing panel, while the panel's
 * size, screen position, visibility and graphics configuration are written back into the model.
 * Every received or sent change is also reported by name and value to the registered signal
 * listeners. Size pushes are sent at once the first time; later ones go through a
 * MergingUpdateQueue whose resulting update re-reads the panel size on the EDT. All subscriptions
 * are tied to the constructor's lifetime, and drawing and renderer refreshes are delegated to a
 * LuxRenderer built over the model's graphics. A companion object decodes, lazily and with
 * caching, the text used for registry keys, signal names and log messages.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.N.A.o.N
import com.intellij.platform.split.connection.N.N.n
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.beans.PropertyChangeListener
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The lifetime passed here owns every subscription made in init, the renderer, the registry
 * listener and the coroutines started by launchOnEDT, so terminating it detaches the adapter from
 * both the panel and the model.
 */
class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel
) {

  private val logger = logger<LuxFrontendPanelAdapter>()
  /**
   * When trace is enabled on this second logger, the methods that push values into the model log a
   * fresh Throwable, so each push is recorded together with the stack that caused it.
   */
  private val paranoidLogger = Logger.getInstance(
    decryptString(1807586370 - 22989, -1807586370 + 27299, 41525551380717L.toInt()) + LuxFrontendPanelAdapter::class.java.name)
  /**
   * Looked up again on each access rather than cached in a field.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * Merge timespan of resizingQueue; a listener in init keeps the queue in step when the value
   * changes, and a value of 0 makes updateSizeForModel skip the queue entirely.
   */
  private val resizingTimespan = Registry.get(decryptString(1807586370 - 22987, 1807586370 - 12128, 41525551380717L.toInt()))
  /**
   * Created active, with ANY_COMPONENT passed as the modality component, so queued resize updates
   * are not bound to one particular component.
   */
  private val resizingQueue = MergingUpdateQueue(
    decryptString(1807586370 - 22988, 1807586370 - 5688, 41525551380717L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT
  )

  /**
   * paintComponent and updateRenderer delegate to this renderer, which draws the model's graphics
   * onto the panel.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Every instance gets a fresh identity object, but canEat accepts any other ResizeUpdate, so a
   * burst of queued resizes collapses into one run. Because run reads panel.size only when it
   * executes on the EDT, the size sent is the last one, not an intermediate one.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }

  }

  /**
   * Plain mutable list with no synchronization; each notify helper below iterates it once per
   * signal.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()
  /**
   * Reports false while model.visible still has no value.
   */
  val isVisible
    get() = model.visible.valueOrDefault(false)

  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: N? = null
    private set

  /**
   * addUnique ties the registration to the given lifetime, so the listener is dropped when that
   * lifetime ends.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  private fun notifyListenersReceived(name: String, value: Any?) {
    signalListeners.forEach { l -> l.signalReceived(name, value) }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    signalListeners.forEach { l -> l.signalSent(name, value) }

  }

  init {
    // Min, max and preferred sizes all follow the same pattern: trace, notify, copy the converted
    // size onto the panel, then revalidate so that the layout picks up the new constraint.
    model.minimumSize.advise(lifetime, { it ->
      if (logger.isTraceEnabled)
        logger.trace(decryptString(-207483810 + 64769, -207352740 - 47422, 98947249146844L.toInt()) + it +
                     decryptString(-207483810 + 64754, -207483810 + 63295, 98947249146844L.toInt()) + model.location)
      notifyListenersReceived(decryptString(-207483810 + 64770, -207352740 - 61050, 98947249146844L.toInt()), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    })
    model.maximumSize.advise(lifetime, { it ->
      if (logger.isTraceEnabled)
        logger.trace(decryptString(262533210 - 47821, -262533210 + 44111, 116149063071539L.toInt()) + it +
                     decryptString(262533210 - 47771, 262533210 - 45288, 116149063071539L.toInt()) + model.location)
      notifyListenersReceived(decryptString(262533210 - 47822, 262533210 - 51025, 116149063071539L.toInt()), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    })
    // Beyond revalidating, a preferred-size change repaints the panel, and for window models it
    // also packs the hosting window. The packed bounds are then clamped onto the screen by
    // ScreenUtil.fitToScreen, which adjusts the rectangle in place, and assigned back to the
    // window.
    model.preferredSize.advise(lifetime, { it ->
      if (logger.isTraceEnabled)
        logger.trace(decryptString(362408550 + 22444, -362408550 - 18140, 72168697905322L.toInt()) + it +
                     decryptString(362408550 + 22464, 362408550 + 24197, 72168697905322L.toInt()) + model.location)

      notifyListenersReceived(decryptString(362408550 + 22445, -362408550 - 27086, 72168697905322L.toInt()), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val bounds = window.bounds
          ScreenUtil.fitToScreen(bounds)
          window.bounds = bounds
        }
      }
    })
    model.cursor.advise(lifetime, { it ->
      notifyListenersReceived(decryptString(1383181710 - 41310, -1383181710 + 28672, 63944856243850L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    })

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The nested disposable removes this registry listener when the lifetime terminates.
    resizingTimespan.addListener(object : RegistryValueListener {

      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }

    }, lifetime.createNestedDisposable())

    // bindLocalComponent runs for each entry with its own lifetime, which ends when that entry
    // leaves the collection, so the bound component and its subscriptions go with it.
    model.localComponents.view(lifetime) { lf, _, lcModel -> bindLocalComponent(lf, lcModel) }

    // Only SHOWING_CHANGED events where the panel has become showing refresh the renderer. For
    // example, a parent-only change leaves that flag bit at 0 and returns early, and hiding
    // returns at the isShowing check.
    panel.addHierarchyListener {
      if (it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    // The as? cast ignores new values that are null or not a GraphicsConfiguration; otherwise the
    // converted configuration is set on the model, whose advise below then refreshes the renderer.
    panel.addPropertyChangeListener(decryptString(1807586370 - 22985, 1807586370 - 27455, 41525551380717L.toInt()), PropertyChangeListener { e ->
      (e.newValue as? GraphicsConfiguration)?.let {
        val graphicsConfigurationModel = it.toModel()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(966116970 - 46435, -966116970 + 39630, 106799622853553L.toInt()) + model +
                       decryptString(966116970 - 46436, 966116970 - 31978, 106799622853553L.toInt()) + graphicsConfigurationModel)
        }
        model.graphicsConfiguration.set(graphicsConfigurationModel)
      }
    })
    // After a display change, the panel's current configuration is re-read on the EDT and pushed;
    // a null configuration skips the update.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val graphicsConfigurationModel = graphicsConfiguration.toModel()

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-1374400020 + 28076, -1374400020 + 11942, 102871682301224L.toInt()) + model +
                       decryptString(-1374400020 + 28077, 1374400020 - 18690, 102871682301224L.toInt()) + graphicsConfigurationModel)
        }

        model.graphicsConfiguration.set(graphicsConfigurationModel)
      }
    }

    // Both configuration paths above end here, so any model configuration change triggers a
    // renderer refresh.
    model.graphicsConfiguration.advise(lifetime) { _ ->
      updateRenderer()
    }
  }

  /**
   * The signal is reported before the lookup, so listeners see the entry even when no binder
   * accepts it and the method returns without binding.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1989380460 + 15075, 1989380460 + 6655, 127923295340248L.toInt()) + lcModel::class.simpleName +
                   decryptString(1989380460 + 15068, 1989380460 + 14192, 127923295340248L.toInt()) + model.location)
    }
    notifyListenersReceived(decryptString(1989380460 + 15069, 1989380460 - 1143, 127923295340248L.toInt()), lcModel)
    // The first extension whose accept returns true wins, so with several matching binders,
    // extension order decides which one is used.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) }
                 ?: return
    val component = binder.bind(lifetime, lcModel, panel)
    lcModel.bounds.advise(lifetime) { bounds ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1501668990 + 43529, -1501668990 - 49870, 108037109076532L.toInt()) + bounds +
                     decryptString(1501668990 + 43578, 1501668990 + 46071, 108037109076532L.toInt()) + lcModel.location)
      }
      notifyListenersReceived(decryptString(1501668990 + 43546, -1501668990 - 49596, 108037109076532L.toInt()) + lcModel.location +
                              decryptString(1501668990 + 43547, -1501668990 - 52192, 108037109076532L.toInt()), bounds)

      // Bounds are applied directly; revalidate lets the panel's layout react to the moved
      // component.
      component.bounds = bounds.fromLx()
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) { v ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1155250980 - 59331, -1155250980 + 60819, 68879545717199L.toInt()) + v +
                     decryptString(1155250980 - 59361, 1155250980 - 57750, 68879545717199L.toInt()) + lcModel.location)
      }
      notifyListenersReceived(decryptString(1155250980 - 59332, -1155119910 - 63976, 68879545717199L.toInt()) + lcModel.location +
                              decryptString(1155250980 - 59325, -1155119910 - 52612, 68879545717199L.toInt()), v)
      component.isVisible = v
    }
    // The component is added only if the lifetime is still alive, and removed from the panel when
    // it terminates.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * When showing, the renderer is refreshed before model.visible is set; hiding just sets the flag
   * and leaves the renderer alone.
   */
  fun setVisible(v: Boolean) {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(358607520 + 7174, 358607520 + 30936, 64957443998772L.toInt()) + model.visible.valueOrNull +
                   decryptString(358607520 + 7175, -358607520 - 20111, 64957443998772L.toInt()) + v +
                   decryptString(358607520 + 7192, 358607520 + 8661, 64957443998772L.toInt()) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    notifyListenersSent(decryptString(358607520 + 7193, 358607520 + 28097, 64957443998772L.toInt()), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
    return
  }

  /**
   * Fails with IllegalArgumentException unless wireStats exists and reports PerEntity; a null
   * wireStats makes the safe call yield null, which also fails the check, so the !! below runs
   * only after a non-null result was seen.
   */
  fun enableStatisticsGathering() {
    require(clientService.wireStats?.A() == n.PerEntity) {
      decryptString(-314699070 + 39057, 314699070 - 39053, 90327142541789L.toInt())
    }
    statisticsData = clientService.wireStats!!.A(model.rdid)
  }

  /**
   * Uses the absolute screen location; AWT's locationOnScreen throws
   * IllegalComponentStateException if the panel is not showing.
   */
  fun updatePositionForModel() {
    val newAbsPos = panel.locationOnScreen

    notifyListenersSent(decryptString(476701590 + 62114, 476701590 + 62834, 4767890461879L.toInt()), newAbsPos.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(476701590 + 62121, 476701590 + 48655, 4767890461879L.toInt()) + model.position.valueOrNull +
                   decryptString(476701590 + 62120, 476701590 + 40875, 4767890461879L.toInt()) + newAbsPos.toLx() +
                   decryptString(476701590 + 62117, 476701590 + 63840, 4767890461879L.toInt()) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.position.set(newAbsPos.toLx())
    return
  }

  /**
   * Example: the model has no size and the panel is 800x600, so the size is sent immediately; a
   * later 810x600 with a timespan of 300 is queued and merged with any further resizes inside that
   * window. A size equal to the model's current one returns before anything else.
   */
  fun updateSizeForModel() {
    val newSize = panel.size.toLx()
    if (newSize == model.size.valueOrNull) return
    val oldSize = model.size.valueOrNull

    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible) {
      // potentially setting invisible panels visible - needs to be done only for frontend layout source
      setVisible(true)
    }

    if (oldSize == null || resizingTimespan.asInteger() == 0) {
      // The first size is sent at once; later changes go through the merging queue unless its timespan is 0
      doUpdateSizeForModel()
    } else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Reads panel.size again instead of reusing the value checked in updateSizeForModel, so a queued
   * run sends whatever size is current. It does not compare against the model, and degenerate
   * sizes such as 1x600 are dropped.
   */
  private fun doUpdateSizeForModel() {
    val newSize = panel.size

    if (newSize.width <= 1)
      return  // Do not send corrupted values down the wire
    if (newSize.height <= 1) {
      return  // Do not send corrupted values down the wire
    }

    notifyListenersSent(decryptString(-719443230 - 29584, -719443230 - 26484, 121289156965849L.toInt()), newSize.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-719443230 - 29573, 719443230 + 39742, 121289156965849L.toInt()) + model.size.valueOrNull +
                   decryptString(-719443230 - 29586, -719443230 - 18611, 121289156965849L.toInt()) + newSize.toLx() +
                   decryptString(-719443230 - 29581, -719443230 - 27978, 121289156965849L.toInt()) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.size.set(newSize.toLx())
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  /**
   * The cast throws ClassCastException if given a Graphics that is not a Graphics2D.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  override fun toString() = this::class.simpleName +
                            decryptString(560848530 + 27180, -560848530 - 32783, 6786609203775L.toInt()) + panel.luxId + ""

  /**
   * Runs on the EDT within the lifetime's coroutine scope, so pending work is cancelled with the
   * lifetime. ModalityState.any() lets it run even while a modal dialog is showing.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job = lifetime.coroutineScope.launch(
    Dispatchers.EDT + ModalityState.any().asContextElement(),
    block = LuxFrontendPanelAdapterLaunchOnEDTClosure(runnable))

  /**
   * Starts the model's repaint request; the optional callback is attached only to the success
   * handler. A registry flag decides whether it runs later on the Swing event queue or directly
   * inside that handler.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    notifyListenersSent(decryptString(-343796610 - 47861, -343927680 + 63523, 134672650689294L.toInt()), null)
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-343796610 - 47856, -343796610 - 64823, 134672650689294L.toInt()) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1382919570 + 17264, -1382919570 + 1205, 123490282632107L.toInt()) + model.location)
      }
      if (null != repaintFinishCb) {
        if (Registry.`is`(decryptString(1382919570 + 17263, 1382919570 + 20864, 123490282632107L.toInt()))) {
          SwingUtilities.invokeLater {
            repaintFinishCb()
          }
        } else {
          repaintFinishCb()
        }
      }
    }
  }

  internal fun getBitmapSizeInBytes() = renderer.bitmapSizeInBytes

  /**
   * Backing store for decryptString: packed strings and their decoded forms, in two parallel
   * 55-slot arrays that share indices.
   */
  private companion object {
    // Per-position xor keys applied while unpacking the string blobs
    private val CHUNK_KEYS = intArrayOf(58, 82, 89, 64, 39, 36, 22)

    // Seed table indexed by the low byte of an encrypted string's first char
    private val SEED_TABLE = intArrayOf(
      150, 59, 125, 79, 65, 208, 67, 41, 43, 191,
      104, 96, 154, 103, 177, 196, 35, 224, 186, 86,
      153, 58, 158, 232, 25, 100, 217, 85, 202, 81,
      113, 157, 44, 219, 162, 246, 151, 160, 50, 174,
      73, 209, 126, 171, 87, 23, 75, 218, 245, 71,
      233, 242, 148, 116, 181, 128, 167, 194, 78, 55,
      82, 106, 223, 5, 205, 26, 197, 119, 140, 216,
      64, 89, 46, 183, 145, 124, 11, 57, 114, 52,
      54, 133, 63, 207, 12, 38, 47, 240, 9, 248,
      188, 30, 142, 19, 175, 132, 97, 139, 163, 39,
      76, 250, 249, 156, 80, 115, 179, 138, 101, 130,
      91, 109, 251, 189, 231, 111, 40, 215, 228, 118,
      222, 173, 203, 129, 45, 32, 15, 74, 152, 214,
      137, 190, 176, 236, 238, 210, 123, 68, 56, 221,
      185, 117, 20, 141, 131, 241, 143, 14, 105, 72,
      7, 42, 204, 144, 172, 127, 77, 226, 122, 247,
      84, 98, 170, 17, 36, 0, 6, 112, 187, 166,
      107, 48, 69, 198, 239, 1, 230, 4, 53, 254,
      60, 94, 29, 13, 102, 146, 99, 234, 180, 70,
      147, 120, 182, 243, 95, 178, 159, 37, 93, 3,
      83, 18, 92, 149, 213, 200, 169, 165, 121, 206,
      244, 49, 225, 220, 88, 229, 134, 22, 24, 161,
      2, 61, 136, 8, 155, 237, 195, 51, 10, 34,
      184, 110, 193, 21, 90, 33, 66, 108, 227, 164,
      192, 31, 199, 212, 168, 255, 253, 62, 28, 27,
      201, 16, 235, 252, 135, 211
    )

    private val encryptedStrings: Array<String?> = arrayOfNulls(55)
    private val decryptedStrings: Array<String?> = arrayOfNulls(55)

    init {
      val count = unpackStrings("", 8, 6, 0)
      unpackStrings("", 29, 1, count)
    }

    // Splits a blob into length-prefixed chunks, each xor-decoded, and stores them starting at the given index
    private fun unpackStrings(blob: String, firstLength: Int, chunkKey: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = -1
      // pos starts at -1 and always lands on a length char before the increment. Example: with
      // firstLength 3, the chunk is chars 0..2, pos becomes 3, and if that is still within the
      // blob, the char at 3 gives the next chunk's length, which starts at 4.
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        var k = 0
        do {
          // The xor mask for each char combines the caller's chunkKey with CHUNK_KEYS cycled by
          // position modulo 7.
          chars[k] = (chars[k].code xor (chunkKey xor CHUNK_KEYS[k % 7])).toChar()
          k++
        } while (k < chars.size)
        // Slots fill sequentially from start, and the returned index lets a second call continue
        // where the first stopped.
        encryptedStrings[index++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return index
        length = blob[pos].code
      }
    }

    /**
     * The slot index is id xor key xor 0x29c, masked to 16 bits. Each slot is decoded once and
     * cached, so repeated calls return the same interned String.
     */
    fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x29c) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first packed char's low byte selects a shift from SEED_TABLE, which is subtracted
        // from both starting keys.
        val shift = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key and odd positions from the next
        // byte, each minus the shift and wrapped into 0..255. For example, a low byte of 10 with a
        // shift of 40 gives -30 + 256 = 226.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key rotates right by 3 within 8 bits and is xored with the char just decoded,
            // so every output depends on all earlier chars at the same parity. For example, a key
            // of 1 rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
