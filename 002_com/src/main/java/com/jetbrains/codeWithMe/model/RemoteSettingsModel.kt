package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.Collections
import java.util.WeakHashMap

/** The backend's settings as a client shows them: one settings session per project (or none) the client opened them for. */
class RemoteSettingsModel {
  /**
   * One session per key. A key with a null project id is the application's session.
   */
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

/** Names the settings session of a project, or of the application when [projectId] is null. */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A settings page the backend offers, as the client shows it: its place in the tree, its title and its kind. */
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

/** A child page of a settings page. */
data class ConfigurableChild(val id: String, val displayName: String)

/** A group of settings pages, by their ids. */
data class ConfigurableGroupInfo(val displayName: String, val configurableIds: List<String>)

/**
 * The settings pages a client may open, and the models of those it opened (by page id); the client applies or
 * cancels them all, and says when the session may go.
 */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo> = emptyList(), val groupInfos: List<ConfigurableGroupInfo> = emptyList()) {
  /**
   * Holds only the pages the client opened, keyed by their ConfigurableInfo id.
   */
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
  /**
   * Applies to every opened page of the session at once, not to one page.
   */
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  /**
   * Both start false.
   */
  val canBeDisposed: Property<Boolean> = Property(false)
  val plannedToDispose: Property<Boolean> = Property(false)
}

/** One settings page a client opened: its content and top component, asked for by the client, and what it does with the page. */
class ConfigurableModel(val id: String) {
  /**
   * A fire asks the backend to check the page again. The answer arrives through isModified, not as
   * a reply.
   */
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)
  /**
   * Both stay null until the client asks for them.
   */
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/** Where the backend puts a page's content for the client. */
class ConfigurableComponent {
  /**
   * Unset is different from being set to EmptyConfigurableComponentContent, which means the page
   * has no content.
   */
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

/**
 * Subclassed below for a remote control or for no content.
 */
abstract class ConfigurableComponentContent

/** A page's content as a remote UI control. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** A page without content. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The component a page shows above the settings pages, and its controller, once the backend has set them. */
class TopComponentModel {
  /**
   * Each part stays unset until the backend sets it.
   */
  val topComponentControllerModel: OptProperty<TopComponentControllerModel> = OptProperty()
  val topComponent: OptProperty<BeControl> = OptProperty()
}

/** What a page's top component asks of the client's settings dialog. */
class TopComponentControllerModel {
  /**
   * Defaults: no top-left component, no progress shown, and no project shown.
   */
  val topLeftComponent: Property<BeControl?> = Property(null)
  val showProgress: Property<Boolean> = Property(false)
  val showProject: Property<Boolean> = Property(false)
}

/**
 * Weak keys: a model lasts only as long as its protocol is still referenced elsewhere.
 */
private val models: MutableMap<IProtocol, RemoteSettingsModel> = Collections.synchronizedMap(WeakHashMap())

/** The remote-settings model of this protocol, made the first time it is asked for. */
val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = models.getOrPut(this) { RemoteSettingsModel() }
