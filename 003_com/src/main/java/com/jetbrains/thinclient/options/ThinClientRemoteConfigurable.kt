/*
 * Shows a settings page whose content and optional top component are built on a remote session and
 * delivered through reactive models. createComponent must run first: it returns a loading panel,
 * creates a ConfigurableModel and registers it in the session's configurablesModels under this
 * configurable's lifetime, and requestContent and requestTopComponent throw without it. Those two
 * methods set a request model, turn the first reply into a Swing view, cache it and insert it,
 * while tryToLinkRemoteTopComponentController forwards remote controller state once both the local
 * controller and the remote model exist. The dispose*IfPossible methods release views that are
 * neither cached nor visible, and disposeUIResources ends the lifetime that owns all
 * subscriptions.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.event.AncestorEvent
import org.jetbrains.annotations.Contract

/**
 * Most identity data (id, parent, weight, project, class name) comes straight from
 * configurableInfo, with id and parent id overridable.
 */
class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  Weighted,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  Configurable.NoScroll,
  Configurable.NoMargin,
  Configurable.ClassCastChecker,
  SearchableConfigurable,
  RemoteConfigurableMarker {

  /**
   * Shared by every instance: the string table and its decoded cache, used for log text, layout
   * constraints and messages.
   */
  companion object {
    /**
     * Loaded once when the class initializes.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Decoded entries, filled lazily by decryptString at the same slot as the table entry; sized
     * to the same 27 entries.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)

    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // The string table is stored as two segments of length-prefixed chunks, each masked with its own seed
    private fun loadEncryptedStrings(): Array<String?> {
      // count is not reset between segments, so the second segment's strings continue after the
      // first segment's.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      // Each triple supplies the segment data, the length of its first chunk and the seed for its
      // mask.
      for ((data, firstChunkLength, seed) in listOf(Triple("", 15, 21), Triple("", 8, 6))) {
        var position = 0
        var chunkLength = firstChunkLength
        while (true) {
          val chars = data.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask for a character is seed xor chunkMask(j % 7), so it repeats every 7
            // characters and restarts at each chunk; with seed 21 and j = 9, j % 7 = 2 gives 21
            // xor 16 = 5.
            chars[j] = (chars[j].code xor (seed xor chunkMask(j % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          position += chunkLength
          // A segment ends once position reaches its length; otherwise the next character is read
          // as the following chunk's length and skipped.
          if (position >= data.length) break
          chunkLength = data[position].code
          position++
        }
      }
      return strings
    }

    /**
     * Only reached with 0..6 because the caller passes j % 7, so the else branch covers position
     * 6.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 49
      1 -> 48
      2 -> 16
      3 -> 17
      4 -> 104
      5 -> 8
      else -> 124
    }

    /**
     * Fixed table for codes 0..254, with every other code mapping to 75; the caller masks its
     * input to 0..255, so only 255 reaches the else branch.
     */
    private fun substitution(code: Int): Int = when (code) {
      0 -> 9; 1 -> 175; 2 -> 204; 3 -> 231; 4 -> 154; 5 -> 254; 6 -> 44; 7 -> 49; 8 -> 192; 9 -> 103
      10 -> 190; 11 -> 198; 12 -> 96; 13 -> 15; 14 -> 176; 15 -> 161; 16 -> 169; 17 -> 241; 18 -> 210; 19 -> 243
      20 -> 222; 21 -> 202; 22 -> 244; 23 -> 67; 24 -> 147; 25 -> 114; 26 -> 138; 27 -> 234; 28 -> 89; 29 -> 196
      30 -> 32; 31 -> 27; 32 -> 227; 33 -> 195; 34 -> 229; 35 -> 21; 36 -> 107; 37 -> 163; 38 -> 129; 39 -> 31
      40 -> 127; 41 -> 110; 42 -> 145; 43 -> 228; 44 -> 7; 45 -> 130; 46 -> 239; 47 -> 183; 48 -> 35; 49 -> 156
      50 -> 58; 51 -> 131; 52 -> 152; 53 -> 181; 54 -> 143; 55 -> 226; 56 -> 219; 57 -> 71; 58 -> 1; 59 -> 194
      60 -> 217; 61 -> 255; 62 -> 76; 63 -> 189; 64 -> 85; 65 -> 160; 66 -> 179; 67 -> 153; 68 -> 236; 69 -> 148
      70 -> 69; 71 -> 42; 72 -> 206; 73 -> 247; 74 -> 54; 75 -> 51; 76 -> 133; 77 -> 242; 78 -> 91; 79 -> 159
      80 -> 8; 81 -> 66; 82 -> 106; 83 -> 221; 84 -> 17; 85 -> 5; 86 -> 120; 87 -> 203; 88 -> 126; 89 -> 80
      90 -> 251; 91 -> 61; 92 -> 12; 93 -> 128; 94 -> 64; 95 -> 119; 96 -> 88; 97 -> 135; 98 -> 232; 99 -> 68
      100 -> 182; 101 -> 98; 102 -> 117; 103 -> 22; 104 -> 150; 105 -> 90; 106 -> 122; 107 -> 121; 108 -> 245; 109 -> 240
      110 -> 83; 111 -> 39; 112 -> 25; 113 -> 11; 114 -> 187; 115 -> 79; 116 -> 0; 117 -> 3; 118 -> 4; 119 -> 170
      120 -> 45; 121 -> 186; 122 -> 46; 123 -> 224; 124 -> 72; 125 -> 14; 126 -> 43; 127 -> 57; 128 -> 167; 129 -> 112
      130 -> 162; 131 -> 201; 132 -> 185; 133 -> 164; 134 -> 158; 135 -> 178; 136 -> 6; 137 -> 24; 138 -> 207; 139 -> 165
      140 -> 216; 141 -> 55; 142 -> 60; 143 -> 188; 144 -> 208; 145 -> 29; 146 -> 26; 147 -> 199; 148 -> 184; 149 -> 225
      150 -> 235; 151 -> 125; 152 -> 172; 153 -> 252; 154 -> 140; 155 -> 19; 156 -> 101; 157 -> 28; 158 -> 149; 159 -> 205
      160 -> 144; 161 -> 223; 162 -> 220; 163 -> 18; 164 -> 62; 165 -> 197; 166 -> 108; 167 -> 34; 168 -> 95; 169 -> 180
      170 -> 171; 171 -> 92; 172 -> 155; 173 -> 136; 174 -> 2; 175 -> 47; 176 -> 230; 177 -> 253; 178 -> 209; 179 -> 174
      180 -> 211; 181 -> 123; 182 -> 141; 183 -> 59; 184 -> 177; 185 -> 94; 186 -> 214; 187 -> 78; 188 -> 30; 189 -> 137
      190 -> 104; 191 -> 218; 192 -> 212; 193 -> 99; 194 -> 146; 195 -> 10; 196 -> 132; 197 -> 86; 198 -> 40; 199 -> 124
      200 -> 97; 201 -> 166; 202 -> 168; 203 -> 237; 204 -> 157; 205 -> 116; 206 -> 134; 207 -> 118; 208 -> 250; 209 -> 142
      210 -> 84; 211 -> 20; 212 -> 246; 213 -> 74; 214 -> 48; 215 -> 82; 216 -> 50; 217 -> 37; 218 -> 193; 219 -> 41
      220 -> 33; 221 -> 65; 222 -> 248; 223 -> 109; 224 -> 215; 225 -> 173; 226 -> 81; 227 -> 249; 228 -> 23; 229 -> 93
      230 -> 38; 231 -> 100; 232 -> 70; 233 -> 213; 234 -> 77; 235 -> 36; 236 -> 56; 237 -> 52; 238 -> 139; 239 -> 111
      240 -> 233; 241 -> 16; 242 -> 73; 243 -> 13; 244 -> 113; 245 -> 87; 246 -> 115; 247 -> 151; 248 -> 191; 249 -> 200
      250 -> 53; 251 -> 238; 252 -> 105; 253 -> 63; 254 -> 102
      else -> 75
    }

    // Decodes (and caches) an entry of the string table
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is index xor key xor 0x4897, kept to 16 bits; it must fall inside the 27-entry
      // arrays, or the lookup throws.
      val slot = (index xor key xor 0x4897) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift comes from the first stored character before any character is changed.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // Subtraction wraps into 0..255: if the low byte of seed xor key is 10 and shift is 30, 10 -
      // 30 = -20 becomes 236. oddMask uses the second byte the same way.
      var evenMask = ((mixed and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var oddMask = (((mixed and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      // Even and odd positions keep separate masks; after each character its mask is rotated right
      // by 3 within 8 bits and xored with the just-decoded character, so each output depends on
      // earlier characters of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Cached so later calls with the same slot skip decoding.
      return String(chars).intern().also { decryptedStrings[slot] = it }
    }
  }

  /**
   * Nested under the manager's lifetime, so it ends either in disposeUIResources or when the
   * manager's lifetime ends; every subscription and view here is bound to it.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * null until createComponent; most overrides then do nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null

  /**
   * Read by disposeContentComponentIfPossible, which keeps the content while isLoadingPanelVisible
   * is true or the view is still cached.
   */
  internal var myLoadingPanelContent: JComponent? = null
  internal var isLoadingPanelVisible = false

  /**
   * `null` until [requestTopComponent] completes.
   */
  internal var myTopComponent: JComponent? = null

  /**
   * Created only when isAvailable is true; otherwise the value is null and getCenterComponent and
   * requestTopComponent's reply handler throw.
   */
  private val myTopComponentPanel = lazy {
    when {
      isAvailable() -> JPanel(BorderLayout())
      else -> null
    }
  }

  /**
   * Kept up to date by the ancestor listener added in createComponent; it blocks
   * disposeTopComponentIfPossible while the panel is shown.
   */
  private var isTopComponentPanelVisible = false

  /**
   * Linking needs both this controller and remoteTopComponentControllerModel, which may arrive in
   * either order.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null

  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Prevents subscribing to the same remote controller twice; cleared on termination and on top
   * component disposal so a later model can be linked.
   */
  private var isRemoteTopComponentControllerLinked = false

  private var overriddenId: String? = null

  private var overriddenParentId: String? = null

  /**
   * @see ThinClientRemoteSettingsManager.FixedSizeFifoDeque
   */
  internal val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  private var markerText: String? = null

  init {
    // On termination the views are removed from the shared cache so it does not hold them past
    // this configurable's lifetime.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-125209011, 125207453, 126203193802453L.toInt()) + getId())

      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  /**
   * An override from overrideId takes precedence over configurableInfo.id.
   */
  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    val permittedModalities = IPermittedModalities.getInstance()
    // Lets protocol messages be processed under the current modality, so remote replies can arrive
    // while the settings dialog is modal.
    permittedModalities.allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested in the lifetime, so terminating the lifetime disposes the
    // panel's resources.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).apply {
      name = decryptString(1370248073, -1370238196, 71078784015131L.toInt())
    }
    myLoadingPanel = loadingPanel

    // The spinner stays until setLoadedContent replaces it with the reply.
    loadingPanel.startLoading()

    loadingPanel.addAncestorListener(ThinClientRemoteConfigurableCreateComponentClosure(this))

    // Visibility of the top panel is tracked only when a top panel can exist.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    // Keyed by configurableInfo.id, not by an overridden id. Each isModified change publishes an
    // ExternalUpdateRequest so the settings editor asks isModified again.
    val configurableModel = ConfigurableModel(configurableInfo.id).apply {
      isModified.advise(mySwingComponentLifetime) {
        ApplicationManager.getApplication().messageBus
          .syncPublisher(ExternalUpdateRequest.TOPIC)
          .requestUpdate(this@ThinClientRemoteConfigurable)
      }
    }.also {
      myConfigurableModel = it
    }
    // Registered with the lifetime, so the model's entry is bound to this configurable's Swing
    // lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  internal fun requestContent() {
    // Throws unless createComponent has run.
    val configurableModel: ConfigurableModel = myConfigurableModel ?: throw IllegalStateException()
    // A non-null value means a request is pending or answered; disposeContentComponentIfPossible
    // clears it so a new request can be sent.
    if (configurableModel.contentComponent.value != null) return

    val configurableComponent = ConfigurableComponent()
    // Only the first content is handled: a remote control becomes its view, an empty content
    // becomes createDefaultContent, and any other type throws with its class in the message.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val key = 23197543028932L.toInt()
      val view = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(decryptString(424644673, -424644203, key) + contentModel.javaClass)
      }

      LOG.trace(decryptString(424644672, -424644828, key) + getId())
      // The new view goes to the front of the shared cache, which keeps it from disposal while it
      // stays there.
      directTransferComponentsCache.putAsFirst(view, ThinClientRemoteConfigurableRequestContentClosure1x1(this))

      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      loadingPanel.setLoadedContent(view)
    }
    // The reply handler is attached before the request is published.
    configurableModel.contentComponent.set(configurableComponent)
  }

  /**
   * Can be called several times; once the top component model is set, further calls return immediately.
   */
  internal fun requestTopComponent() {
    val configurableModel: ConfigurableModel = myConfigurableModel ?: throw IllegalStateException()
    // Returns early when a top component request is already set.
    if (configurableModel.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { uiComponent ->
      val key = 22416329716042L.toInt()
      val view = uiComponent.getView(mySwingComponentLifetime)
      // Stored so disposeTopComponentIfPossible can detach it later.
      myTopComponent = view

      LOG.trace(decryptString(895416776, -895388805, key) + getId())
      directTransferComponentsCache.putAsFirst(view, ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))

      myTopComponentPanel.value?.let { panel ->
        panel.add(view, decryptString(895416788, 895405609, key))
        panel.revalidate()
      } ?: throw IllegalStateException(decryptString(895416779, -895411680, key))
    }

    // The remote controller model may arrive before or after getCenterComponent, so both places
    // try to link.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { remoteModel ->
      remoteTopComponentControllerModel = remoteModel
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Stops the spinner, records the view for later disposal and adds it to the panel.
   */
  private fun JBLoadingPanel.setLoadedContent(component: JComponent) {
    stopLoading()
    myLoadingPanelContent = component
    add(component, decryptString(643347594, 643355602, 51149408893979L.toInt()))
    component.revalidate()
  }

  /**
   * Restarting the spinner means a later requestContent shows loading again until the new reply
   * arrives.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let { content ->
      myLoadingPanel?.contentPanel?.remove(content)
    }
    myLoadingPanelContent = null

    startLoading()
  }

  /**
   * Used when the remote side sends empty content. With no children it shows a centered message at
   * 800x600; otherwise a header (description, or display name if none) over one link per
   * ConfigurableChild, with other items skipped. The result is wrapped in a scroll pane without
   * horizontal scrolling.
   */
  private fun createDefaultContent(): JComponent {
    val key = 87030858924464L.toInt()

    val panel = BorderLayoutPanel().apply {
      border = JBUI.Borders.empty(11, 16, 16, 16)
    }

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val label = JLabel(IdeBundle.message(decryptString(1936591136, -1936600562, key)), JLabel.CENTER)
      panel.add(decryptString(1936591150, 1936604883, key), label)
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    val title = configurableInfo.description ?: configurableInfo.displayName
    val header = JLabel(title)
    panel.addToTop(header)

    val linkPanel = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(Box.createVerticalStrut(10))
    }
    panel.add(linkPanel, decryptString(1936591150, 1936604883, key))

    for (item in children) {
      val child = item as? ConfigurableChild ?: continue
      val onClicked = ActionListener {
        val listenerKey = 123760639919556L.toInt()
        val currentConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(
          getProject(),
          child.id,
        )

        // A child id with no matching configurable is logged as a warning and the click is
        // ignored.
        if (currentConfigurable == null) {
          LOG.warn(decryptString(1157270859, -1157279173, listenerKey) + child.id + decryptString(1157270858, -1157270247, listenerKey))
          return@ActionListener
        }

        // Clicks do nothing when the panel is not inside a SettingsEditor.
        val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel) ?: return@ActionListener
        settingsEditor.select(currentConfigurable)
      }
      val link = ActionLink(child.displayName, onClicked).apply {
        border = JBUI.Borders.empty(1, 17, 3, 1)
      }
      linkPanel.add(link)
    }

    return ScrollPaneFactory.createScrollPane(panel, true).apply {
      horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    }
  }

  override fun isModified(): Boolean {
    // Fires a check request, then returns the last value received; a later change triggers an
    // update request through the subscription made in createComponent. Returns false before
    // createComponent.
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    // Reset is sent only after content has arrived from the remote side.
    myConfigurableModel?.takeIf { it.contentComponent.value?.content?.valueOrNull != null }?.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ends the lifetime, which drops all subscriptions, removes cached views and disposes the
    // loading panel's resources.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A null child leaves this configurable unchanged; any other child yields a wrapper around both.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return when (configurable) {
      null -> this
      else -> ThinClientCompositeConfigurableWrapper(this, configurable)
    }
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    // The controller is kept so a remote controller model arriving later can still be linked.
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()

    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    // Returns until both the local controller and the remote model are present, and after linking
    // has happened once.
    val controller = localTopComponentController ?: return

    val model: TopComponentControllerModel = remoteTopComponentControllerModel ?: return

    // prevent duplicate linkage
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    // A null remote left component clears the controller's left component.
    model.topLeftComponent.advise(mySwingComponentLifetime) { uiComponent ->
      controller.setLeftComponent(uiComponent?.getView(mySwingComponentLifetime))
    }

    model.showProgress.advise(mySwingComponentLifetime) { showProgress ->
      controller.showProgress(showProgress)
    }

    model.showProject.advise(mySwingComponentLifetime) { showProject ->
      controller.showProject(showProject)
    }
  }

  /**
   * Does nothing without loaded content, while the view is in the shared cache, or while the
   * loading panel is visible.
   */
  internal fun disposeContentComponentIfPossible() {
    val content = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(content)) return

    if (isLoadingPanelVisible) return

    LOG.trace(decryptString(-1329989702, -1330007114, 3786831150881L.toInt()) + getId())

    myLoadingPanel?.let { it.removeLoadedContent() }
    myLoadingPanelContent = null
    // Clearing the request lets the next requestContent send a fresh one instead of returning
    // early.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same conditions as disposeContentComponentIfPossible, applied to the top component and its
   * panel's visibility.
   */
  internal fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) return

    if (isTopComponentPanelVisible) return

    LOG.trace(decryptString(916997481, 916997371, 131740448853491L.toInt()) + getId())

    myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)

    // Allows the next remote controller model to be linked after a new top component request.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * A configurable is project level exactly when configurableInfo carries a project id.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Casting is allowed only when the requested class name equals configurableInfo.className.
   */
  override fun <T> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
