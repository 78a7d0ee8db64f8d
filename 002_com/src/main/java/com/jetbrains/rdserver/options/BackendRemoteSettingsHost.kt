/*
 * Publishes a remote settings session for one client app session and keeps it in step with the
 * client: it puts a RemoteSettingsSession into the protocol model under a key derived from the
 * project, builds Swing components for each configurable the client opens, and hands them to the
 * client as transferred controls. Refresh requests are merged through an atomic flag and run on
 * the EDT. A session still in use is not replaced at once; it is marked for disposal, and the host
 * waits for the client to report canBeDisposed before building a new one. Components are cached by
 * configurable identity and are disposed when the whole session is applied or cancelled.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.StringTable
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Every subscription, data provider and coroutine this host creates is scoped to lifetime, so
 * ending that lifetime tears down all of them together.
 */
class BackendRemoteSettingsHost(
    private val lifetime: Lifetime,
    private val project: Project?,
    internal val session: ClientAppSession,
) {
    /**
     * The same key is used both to look up and to store the session in remoteSettingsSessions;
     * with a null project the key is built from a null project id.
     */
    internal val key = RemoteSettingsSessionKey(project?.getRdProjectId())

    /**
     * True only while a refresh is queued and has not yet started, so any number of requestRefresh
     * calls in that window produce one EDT task.
     */
    private val isRefreshRequested = AtomicBoolean(false)

    /**
     * Read through the session's protocol on every access rather than held in a field.
     */
    internal val model: RemoteSettingsModel get() =  session.protocol.remoteSettingsModel

    /**
     * IdentityHashMap keys by reference, so two configurables that compare equal still get
     * separate components; a stored null value is treated like a missing entry by getComponent.
     */
    private val initializedConfigurables: IdentityHashMap<Configurable, JComponent?> = IdentityHashMap()

    /**
     * With createIfNeeded false this only reads the cache; with true a missing or null entry is
     * created again and stored, so a configurable whose component comes back null is retried on
     * every such call.
     */
    internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
        var component = initializedConfigurables[configurable]
        if (component == null && createIfNeeded) {
            component = ConfigurableCardPanel.createConfigurableComponent(configurable)
            initializedConfigurables[configurable] = component
        }
        return component
    }

    /**
     * Every configurable that ever had a component requested gets disposeUIResources, including
     * those cached with a null component; after clearing, the next getComponent builds fresh UI.
     */
    private fun disposeComponents() {
        for (configurable in initializedConfigurables.keys) {
            configurable.disposeUIResources()
        }
        initializedConfigurables.clear()
    }

    /**
     * The EDT step finishes before the plugin listener is subscribed; the bus connection is tied
     * to a nested disposable of lifetime, so it disconnects when the host's lifetime ends.
     */
    fun bind(): Job = lifetime.coroutineScope.launch {
        withContext(Dispatchers.EDT, BackendRemoteSettingsHostBindClosure1x1(this@BackendRemoteSettingsHost))
        ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
            .subscribe(DynamicPluginListener.TOPIC, BackendRemoteSettingsHostBindClosure1x2(this@BackendRemoteSettingsHost))
    }

    /**
     * compareAndSet lets only the first caller schedule work. The flag is cleared at the start of
     * the EDT task, before refreshing, so a request arriving during the refresh schedules one more
     * pass instead of being lost.
     */
    internal fun requestRefresh() {
        if (!isRefreshRequested.compareAndSet(false, true)) return
        lifetime.coroutineScope.launch(Dispatchers.EDT) {
            isRefreshRequested.set(false)
            refreshRemoteSettingsModel()
        }
    }

    /**
     * Chooses one of three paths: no session yet, the old session is released, or the old session
     * is still held by the client.
     */
    private suspend fun refreshRemoteSettingsModel() {
        // The local copy makes the lookup and any store in this call use the same key value.
        val key = key
        val remoteSettingsSession = model.remoteSettingsSessions[key]
        // No session is published for this key yet, so a new one is created and stored right away.
        if (remoteSettingsSession == null) {
            LOG.trace(decode(-343534470 - 19695, -343534470 - 9872, 17901767230166L.toInt()))
            model.remoteSettingsSessions[key] = createNewSession()
            return
        }

        // The client has released the current session, so it can be replaced directly.
        if (remoteSettingsSession.canBeDisposed.value) {
            LOG.trace(decode(-343534470 - 19694, -343534470 - 26533, 17901767230166L.toInt()))
            model.remoteSettingsSessions[key] = createNewSession()
            return
        }

        // The session is still in use: it is marked once as planned for disposal, and a listener
        // waits for canBeDisposed to become true, then calls requestRefresh, which reaches the
        // replacement branch above on the next pass.
        if (!remoteSettingsSession.plannedToDispose.value) {
            LOG.trace(decode(-343534470 - 19693, -343534470 - 11671, 17901767230166L.toInt()))
            remoteSettingsSession.plannedToDispose.set(true)

            remoteSettingsSession.canBeDisposed.advise(lifetime) {
                LOG.trace(decode(766497360 + (-5776).toChar().code, -766497360 + -(-19994).toChar().code, 120537490620042L.toInt()) + it)
                if (it) {
                    LOG.trace(decode(766497360 + (-5775).toChar().code, -766497360 + -(-3863).toChar().code, 120537490620042L.toInt()))
                    requestRefresh()
                }
            }
        } else {
            // A disposal is already planned and its listener will request the refresh, so nothing
            // is done here.
            LOG.trace(decode(-343534470 - 19692, 343534470 + 6776, 17901767230166L.toInt()))
        }
    }

    /**
     * Runs on the Default dispatcher. For a session that is not the controller, an empty session
     * with no configurables and no handlers is returned.
     */
    internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
        if (!session.isController) {
            return@withContext RemoteSettingsSession(emptyList(), emptyList())
        }

        // The storage supplies the configurable and group infos sent to the client, and it maps
        // client ids back to configurables.
        val configurablesStorage = BackendConfigurablesStorage(project)

        val remoteSettingsSession = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)
        // Every configurable the client opens is added here. The LinkedHashSet drops duplicates
        // and keeps opening order, so a session-wide apply visits configurables in the order they
        // were first shown.
        val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
        val group = BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(configurablesStorage)
        val groups = listOf(group)

        // This settings object is what the data provider below returns for Settings.KEY.
        val mySettings = BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(remoteSettingsSession, this@BackendRemoteSettingsHost, probablyChangedConfigurables, groups)

        // Passed as the parent of every transferred content component; its data provider answers
        // only Settings.KEY and returns null for any other key.
        val dataContextPanel = JPanel()

        // The provider is registered only if lifetime is still alive, and it is removed when
        // lifetime terminates.
        lifetime.bracketIfAlive({
            DataManager.registerDataProvider(dataContextPanel as JComponent) { key ->
                if (Settings.KEY.`is`(key)) {
                    return@registerDataProvider mySettings
                }
                return@registerDataProvider null
            }
        }, {
            DataManager.removeDataProvider(dataContextPanel as JComponent)
        })

        // A session-wide apply commits the configurables that report changes, then forgets them
        // and disposes all cached UI, so a later open starts from fresh components.
        remoteSettingsSession.apply.advise(lifetime) {
            applyChangesIfNeed(probablyChangedConfigurables)
            probablyChangedConfigurables.clear()
            disposeComponents()
        }

        // Cancel discards the tracked configurables and their UI without calling apply on any of
        // them.
        remoteSettingsSession.cancel.advise(lifetime) {
            probablyChangedConfigurables.clear()
            disposeComponents()
        }

        // The spotlights manager is built on first use, which happens when the first content
        // component is created, not for sessions that never show one.
        val spotlightsManager = lazy { BackendSpotlightsManager(project, listOf(group), remoteSettingsSession, lifetime, lifetime.coroutineScope) }

        // Called for each configurable model the client adds; configurableModelLifetime ends when
        // that entry is removed, which also ends every subscription made for it.
        remoteSettingsSession.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
            val configurable = configurablesStorage.getConfigurable(configurableId)
            // An id the storage cannot resolve is reported and shown to the client as a label
            // instead of a component.
            if (configurable == null) {
                showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
            } else {
                // The configurable is tracked before its model is wired, so a session apply
                // considers it even if its content is never shown.
                probablyChangedConfigurables.add(configurable)
                initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
            }
        }

        // Trace only, logged after all handlers for the new session are in place.
        LOG.trace(NewSessionStrings.decode(-793104570 - -(-27307).toChar().code, 793104570 - (-23567).toChar().code, 8743760359787L.toInt()))

        return@withContext remoteSettingsSession
    }

    /**
     * The component is created at once rather than when content is requested, so later content
     * requests reuse the cached instance. The apply, reset and isModified signals from the client
     * each run against the configurable under the local client id.
     */
    private fun initConfigurableModel(configurableModel: ConfigurableModel, configurable: Configurable, configurableModelLifetime: Lifetime, spotlightsManager: Lazy<BackendSpotlightsManager>, dataContextPanel: JComponent) {
        // Created under the local client id; the cached result may be null, and createComponent
        // then sends empty content.
        val configurableComponent = ClientId.withExplicitClientId(ClientId.localId) {
            getComponent(configurable, true)
        }
        // A ConfigurationException is logged and shown to the user; any other exception is not
        // caught here.
        configurableModel.apply.advise(configurableModelLifetime) {
            try {
                ClientId.withExplicitClientId(ClientId.localId) {
                    configurable.apply()
                }
            } catch (e: ConfigurationException) {
                LOG.warn(e)
                showOnApplyExceptionMessage(e, configurable)
            }
        }
        // The reset signal runs configurable.reset under the same local client id as apply.
        configurableModel.reset.advise(configurableModelLifetime) {
            ClientId.withExplicitClientId(ClientId.localId) {
                configurable.reset()
            }
        }

        // The client asks through a signal and reads the answer back from isModified, which is
        // recomputed on each request.
        configurableModel.checkIsModified.advise(configurableModelLifetime) {
            val newValue = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
            configurableModel.isModified.set(newValue)
        }

        // Runs each time the client sets a non-null content holder; the inner lifetime ends when
        // the holder is replaced or cleared, releasing that holder's transferred control.
        configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, contentComponentModel ->
            createComponent(contentComponentModel, configurable, configurableComponent, lifetime, spotlightsManager.value, dataContextPanel)
        }

        // Only configurables that expose a top component provider get a top component view; for
        // the rest topComponentModel is left untouched.
        configurable.asTopComponentProvider()?.let { topComponentProvider ->
            configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, topComponentModel ->
                createComponent(topComponentModel, topComponentProvider, lifetime)
            }
        }
    }

    /**
     * Logs the message as an error and puts it as a label into every non-null content holder the
     * client sets for this model while lifetime lasts.
     */
    private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
        val msg = SplitBackendBundle.message(decode(-1015137150 - 14728, -1015137150 - -766, 107250643486636L.toInt()), configurableId)
        LOG.error(msg)
        configurableModel.contentComponent.advise(lifetime) {
            if (it != null) {
                it.content.set(BeControlConfigurableComponentContent(label(msg)))
            }
        }
    }

    /**
     * A null component gives the client empty content. Otherwise the spotlight painter is
     * installed, the component is wrapped for transfer with dataContextPanel as parent, and a
     * hosting JDialog is marked before the content is published.
     */
    @Suppress("UnstableApiUsage")
    private fun createComponent(contentHolder: ConfigurableComponent, configurable: Configurable, configurableComponent: JComponent?, lifetime: Lifetime, spotlightsManager: BackendSpotlightsManager, dataContextPanel: JComponent) {
        if (configurableComponent == null) {
            contentHolder.content.set(EmptyConfigurableComponentContent())
            return
        }

        spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

        val beControl = createDirectTransferComponent(
            lifetime,
            session,
            configurableComponent,
            parentComponent = dataContextPanel
        )

        // getWindowAncestor returns null for a component not yet in a window, so the root pane is
        // marked only when a JDialog already holds the component.
        val window = SwingUtilities.getWindowAncestor(configurableComponent)
        if (window is JDialog) {
            val rootPane = window.rootPane
            rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
        }

        contentHolder.content.set(BeControlConfigurableComponentContent(beControl))
    }

    /**
     * Every call installs a fresh controller model, so a top component model set again by the
     * client never shares a controller with an earlier one; the top component is transferred
     * without a data-context parent.
     */
    private fun createComponent(topComponentModel: TopComponentModel, topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
        val model = TopComponentControllerModel()
        topComponentModel.topComponentControllerModel.set(model)
        val componentController = BackendRemoteSettingsHostCreateComponentComponentControllerClosure(model, lifetime, this)

        val topComponent = topComponentProvider.getCenterComponent(componentController)
        val beControl = createDirectTransferComponent(
            lifetime,
            session,
            topComponent,
        )
        topComponentModel.topComponent.set(beControl)
    }

    /**
     * Takes three readings from the resolved method around two phases, filtering for modified
     * configurables and then applying them. It logs counts and the two differences, and it warns
     * when either phase passes its threshold.
     */
    private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
        // timestamps are read through a reflectively resolved method
        val startArguments = StringTable.packNoArgs()
        val startMethod = StringTable.resolveMethod(-8040622637978772625L, 4714634187197L)
        val applyTimeStart: Long = try {
            startMethod.invoke(null, *startArguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        var modifiedCheckFailuresCount = 0
        var failuresCount = 0
        // A configurable whose isModified throws is logged, counted and treated as unchanged, so
        // one failing check does not stop the others from being applied.
        val changedConfigurables = probablyChangedConfigurables.filter {
            try {
                ClientId.withExplicitClientId(ClientId.localId) { it.isModified }
            } catch (e: Throwable) {
                modifiedCheckFailuresCount++
                LOG.error(e)
                false
            }
        }
        val prepareArguments = StringTable.packNoArgs()
        val prepareMethod = StringTable.resolveMethod(-8040622637978772625L, 4714634187197L)
        val prepareTimeFinish: Long = try {
            prepareMethod.invoke(null, *prepareArguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // A ConfigurationException shows a dialog but is not counted as a failure; any other
        // Throwable is logged and counted, and the loop goes on with the next configurable.
        for (it in changedConfigurables) {
            try {
                ClientId.withExplicitClientId(ClientId.localId) { it.apply() }
            } catch (e: ConfigurationException) {
                LOG.warn(e)
                showOnApplyExceptionMessage(e, it)
            } catch (e: Throwable) {
                failuresCount++
                LOG.error(e)
            }
        }
        val finishArguments = StringTable.packNoArgs()
        val finishMethod = StringTable.resolveMethod(-8040622637978772625L, 4714634187197L)
        val applyTimeFinish: Long = try {
            finishMethod.invoke(null, *finishArguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Built from decoded fragments with, in order, the prepare-phase difference, the
        // apply-phase difference, the number of tracked configurables, the number found modified,
        // and the failure count.
        val text =
            decode(1239922200 - 24879, 1239922200 - (-25950).toChar().code, 4714634187197L.toInt()) + (prepareTimeFinish - applyTimeStart) +
                    decode(1239922200 - 24880, 1239922200 - (-24410).toChar().code, 4714634187197L.toInt()) + (applyTimeFinish - prepareTimeFinish) +
                    decode(1239922200 - 24873, 1239922200 - (-27318).toChar().code, 4714634187197L.toInt()) + probablyChangedConfigurables.size +
                    decode(1239922200 - 24874, -1239922200 - -(-29966).toChar().code, 4714634187197L.toInt()) + changedConfigurables.size +
                    decode(1239922200 - 24875, 1239922200 - 29627, 4714634187197L.toInt()) + failuresCount +
                    decode(1239922200 - 24876, 1239922200 - (-21523).toChar().code, 4714634187197L.toInt()) + failuresCount
        // For example, readings of 0, 40 and 1200 give differences of 40 and 1160; 1160 is above
        // 1000, so the summary is logged as a warning and not as a trace.
        if (prepareTimeFinish - applyTimeStart > 100 || applyTimeFinish - prepareTimeFinish > 1000) {
            LOG.warn(decode(1239922200 - 24869, -1239922200 - -22658, 4714634187197L.toInt()) + text)
        } else {
            LOG.trace(text)
        }
    }

    /**
     * The heading names the configurable's displayName when it is a Configurable and uses a
     * general message otherwise; the exception's HTML follows a line break, and the whole body is
     * wrapped in an html chunk for the dialog.
     */
    private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
        val builder = HtmlBuilder()
        val project: Project? = if (configurable is Configurable) {
            builder.append(SplitBackendBundle.message(decode(462677100 - (-21982).toChar().code, -462677100 - -(-24875).toChar().code, 119756110495493L.toInt()), configurable.displayName)).br()
            SettingsTreeView.prepareProject(null, configurable)
        } else {
            builder.append(SplitBackendBundle.message(decode(462677100 - (-21980).toChar().code, 462677100 - 30289, 119756110495493L.toInt()))).br()
            null
        }

        builder.append(e.messageHtml)

        // Without a project from the configurable, the dialog falls back to the first project
        // session's project; it may still be null.
        @Suppress("UnstableApiUsage") val project1 = project ?: session.projectSessions.firstOrNull()?.project

        Messages.showMessageDialog(project1, builder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
    }

    // Encoded string table used only by createNewSession.
    private object NewSessionStrings {
        /**
         * Filled once, when the object is first used, and then only read.
         */
        private val encodedStrings: Array<String?> = unpack()
        /**
         * Holds decoded results per slot, so each entry is worked out at most once.
         */
        private val decodedStrings = arrayOfNulls<String>(2)

        /**
         * Each piece is followed by a char whose code gives the next piece's length. Each char in
         * a piece is XORed with 78 XOR a mask chosen by its index mod 7; for example index 9 gives
         * 9 mod 7 = 2, mask 33, key 78 xor 33 = 111.
         */
        private fun unpack(): Array<String?> {
            val strings = arrayOfNulls<String>(2)
            var count = 0
            val data = ""
            // Starting at -1 lets the increment at the top of the loop put the first piece at
            // index 0 and skip each length char after that.
            var position = -1
            var pieceLength = 29
            while (true) {
                position++
                val chars = data.substring(position, position + pieceLength).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 34
                        1 -> 103
                        2 -> 33
                        3 -> 48
                        4 -> 95
                        5 -> 70
                        else -> 17
                    }
                    chars[j] = (chars[j].code xor (78 xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                position += pieceLength
                // The loop stops once position reaches the end of data, so the pieces are stored
                // in the order they appear.
                if (position < data.length) {
                    pieceLength = data[position].code
                } else {
                    break
                }
            }
            return strings
        }

        /**
         * The slot is index XOR seed XOR 0x35f0, cut to 16 bits. On a cache miss, the low byte of
         * the stored string's first char picks an offset from a fixed table of 256 entries; two
         * 8-bit keys are then derived from salt XOR seed and used on even and odd positions.
         */
        fun decode(index: Int, salt: Int, seed: Int): String {
            val slot = (index xor seed xor 0x35f0) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = when (chars[0].code and 0xff) {
                    0 -> 238; 1 -> 27; 2 -> 4; 3 -> 231; 4 -> 187; 5 -> 125; 6 -> 115; 7 -> 225
                    8 -> 20; 9 -> 32; 10 -> 57; 11 -> 51; 12 -> 42; 13 -> 79; 14 -> 252; 15 -> 220
                    16 -> 242; 17 -> 232; 18 -> 2; 19 -> 33; 20 -> 105; 21 -> 106; 22 -> 137; 23 -> 75
                    24 -> 230; 25 -> 83; 26 -> 28; 27 -> 74; 28 -> 77; 29 -> 192; 30 -> 138; 31 -> 34
                    32 -> 44; 33 -> 16; 34 -> 8; 35 -> 179; 36 -> 203; 37 -> 165; 38 -> 58; 39 -> 95
                    40 -> 43; 41 -> 113; 42 -> 190; 43 -> 211; 44 -> 78; 45 -> 146; 46 -> 207; 47 -> 216
                    48 -> 12; 49 -> 135; 50 -> 162; 51 -> 166; 52 -> 154; 53 -> 30; 54 -> 17; 55 -> 31
                    56 -> 186; 57 -> 89; 58 -> 246; 59 -> 73; 60 -> 180; 61 -> 150; 62 -> 14; 63 -> 151
                    64 -> 175; 65 -> 170; 66 -> 128; 67 -> 49; 68 -> 244; 69 -> 198; 70 -> 251; 71 -> 133
                    72 -> 21; 73 -> 60; 74 -> 240; 75 -> 87; 76 -> 176; 77 -> 108; 78 -> 255; 79 -> 86
                    80 -> 183; 81 -> 159; 82 -> 11; 83 -> 121; 84 -> 25; 85 -> 114; 86 -> 202; 87 -> 69
                    88 -> 48; 89 -> 223; 90 -> 103; 91 -> 194; 92 -> 67; 93 -> 55; 94 -> 120; 95 -> 147
                    96 -> 68; 97 -> 153; 98 -> 97; 99 -> 163; 100 -> 66; 101 -> 191; 102 -> 172; 103 -> 188
                    104 -> 101; 105 -> 205; 106 -> 152; 107 -> 226; 108 -> 124; 109 -> 215; 110 -> 237; 111 -> 64
                    112 -> 160; 113 -> 174; 114 -> 236; 115 -> 171; 116 -> 45; 117 -> 224; 118 -> 131; 119 -> 52
                    120 -> 148; 121 -> 254; 122 -> 155; 123 -> 201; 124 -> 193; 125 -> 122; 126 -> 3; 127 -> 142
                    128 -> 204; 129 -> 208; 130 -> 140; 131 -> 76; 132 -> 22; 133 -> 250; 134 -> 196; 135 -> 24
                    136 -> 111; 137 -> 53; 138 -> 91; 139 -> 98; 140 -> 145; 141 -> 210; 142 -> 109; 143 -> 129
                    144 -> 96; 145 -> 102; 146 -> 144; 147 -> 253; 148 -> 39; 149 -> 241; 150 -> 61; 151 -> 72
                    152 -> 227; 153 -> 161; 154 -> 92; 155 -> 141; 156 -> 82; 157 -> 90; 158 -> 234; 159 -> 168
                    160 -> 5; 161 -> 59; 162 -> 149; 163 -> 118; 164 -> 219; 165 -> 235; 166 -> 228; 167 -> 206
                    168 -> 221; 169 -> 0; 170 -> 50; 171 -> 107; 172 -> 36; 173 -> 65; 174 -> 247; 175 -> 209
                    176 -> 217; 177 -> 47; 178 -> 169; 179 -> 126; 180 -> 158; 181 -> 178; 182 -> 110; 183 -> 248
                    184 -> 41; 185 -> 157; 186 -> 173; 187 -> 164; 188 -> 85; 189 -> 70; 190 -> 136; 191 -> 132
                    192 -> 243; 193 -> 123; 194 -> 88; 195 -> 10; 196 -> 167; 197 -> 212; 198 -> 233; 199 -> 213
                    200 -> 104; 201 -> 23; 202 -> 195; 203 -> 197; 204 -> 19; 205 -> 100; 206 -> 71; 207 -> 245
                    208 -> 93; 209 -> 119; 210 -> 218; 211 -> 112; 212 -> 81; 213 -> 117; 214 -> 229; 215 -> 6
                    216 -> 222; 217 -> 249; 218 -> 9; 219 -> 99; 220 -> 29; 221 -> 26; 222 -> 54; 223 -> 134
                    224 -> 80; 225 -> 7; 226 -> 184; 227 -> 46; 228 -> 13; 229 -> 38; 230 -> 200; 231 -> 181
                    232 -> 130; 233 -> 94; 234 -> 15; 235 -> 35; 236 -> 189; 237 -> 116; 238 -> 156; 239 -> 37
                    240 -> 199; 241 -> 63; 242 -> 182; 243 -> 18; 244 -> 56; 245 -> 127; 246 -> 143; 247 -> 1
                    248 -> 84; 249 -> 177; 250 -> 40; 251 -> 239; 252 -> 139; 253 -> 62; 254 -> 214
                    else -> 185
                }
                val mixed = salt xor seed
                // The subtraction may go negative, and adding 256 brings it back into 0..255; for
                // example a low byte of 10 with offset 20 gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd key uses bits 8 to 15 of the mixed value, with the same offset and the
                // same wrap into 0..255.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // After each char, its key is rotated right by 3 within 8 bits and XORed
                        // with the char just produced, so every output depends on all earlier
                        // chars of the same parity; for example key 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same slot return the same instance
                // without repeating the work.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    companion object {
        /**
         * Static and unsynchronized, read and written only through setGuardState and
         * getGuardState.
         */
        private var guardFlag = 0

        // Encoded string table of this class and its lazily decoded entries.
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Has 30 slots, so decode works only when its computed slot falls below 30.
         */
        private val decodedStrings = arrayOfNulls<String>(30)

        /**
         * createComponent sets this to true on the root pane of a JDialog that holds a
         * configurable's component.
         */
        val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create<Boolean>(decode(1313845680 + (-15447).toChar().code, 1313845680 + (-16008).toChar().code, 96201658576924L.toInt()))

        internal val LOG: Logger = logger<BackendRemoteSettingsHost>()

        @JvmStatic
        fun setGuardState(value: Int) {
            guardFlag = value
        }

        @JvmStatic
        fun getGuardState(): Int = guardFlag

        /**
         * Returns 22 while the guard state is 0 and returns 0 for any other state.
         */
        @JvmStatic
        fun guardValue(): Int = if (getGuardState() == 0) 22 else 0

        /**
         * Uses the same piece-and-length layout as NewSessionStrings.unpack, with a mask cycle of
         * 7, but starts with key 83 and a first piece of length 8.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(30)
            var count = 0
            var data = ""
            // As in the other table, starting at -1 makes the first increment point at index 0.
            var position = -1
            var pieceLength = 8
            var xorKey = 83
            var lastSegment = false
            while (true) {
                position++
                val chars = data.substring(position, position + pieceLength).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 53
                        1 -> 43
                        2 -> 52
                        3 -> 3
                        4 -> 93
                        5 -> 116
                        else -> 99
                    }
                    chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                position += pieceLength
                if (position < data.length) {
                    pieceLength = data[position].code
                    continue
                }
                // The end of the first segment resets the state and loops again; the end of the
                // second segment ends the loop, so exactly two segments are read into one shared
                // table.
                if (lastSegment) {
                    break
                }
                // the table is packed in two segments with different keys
                data = ""
                position = -1
                // The second segment restarts with its own first-piece length and XOR key, and
                // pieces keep filling the array after the ones from the first segment.
                pieceLength = 11
                xorKey = 12
                lastSegment = true
            }
            return strings
        }

        /**
         * Works like NewSessionStrings.decode but uses its own slot constant and offset table, and
         * it reads this table's 30-slot cache.
         */
        private fun decode(index: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits of the three-way XOR are kept as the slot.
            val slot = (index xor seed xor 0xffffc55e.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = when (chars[0].code and 0xff) {
                    0 -> 169; 1 -> 91; 2 -> 7; 3 -> 198; 4 -> 71; 5 -> 49; 6 -> 221; 7 -> 13
                    8 -> 224; 9 -> 3; 10 -> 66; 11 -> 48; 12 -> 203; 13 -> 83; 14 -> 215; 15 -> 188
                    16 -> 238; 17 -> 212; 18 -> 136; 19 -> 110; 20 -> 127; 21 -> 132; 22 -> 216; 23 -> 254
                    24 -> 248; 25 -> 189; 26 -> 82; 27 -> 227; 28 -> 181; 29 -> 46; 30 -> 77; 31 -> 1
                    32 -> 242; 33 -> 100; 34 -> 148; 35 -> 31; 36 -> 6; 37 -> 194; 38 -> 74; 39 -> 192
                    40 -> 0; 41 -> 219; 42 -> 152; 43 -> 124; 44 -> 58; 45 -> 214; 46 -> 65; 47 -> 97
                    48 -> 98; 49 -> 232; 50 -> 4; 51 -> 187; 52 -> 158; 53 -> 208; 54 -> 247; 55 -> 51
                    56 -> 68; 57 -> 166; 58 -> 16; 59 -> 250; 60 -> 12; 61 -> 94; 62 -> 73; 63 -> 249
                    64 -> 240; 65 -> 163; 66 -> 93; 67 -> 133; 68 -> 80; 69 -> 27; 70 -> 63; 71 -> 104
                    72 -> 234; 73 -> 61; 74 -> 222; 75 -> 53; 76 -> 156; 77 -> 19; 78 -> 223; 79 -> 202
                    80 -> 162; 81 -> 116; 82 -> 160; 83 -> 56; 84 -> 8; 85 -> 196; 86 -> 118; 87 -> 244
                    88 -> 170; 89 -> 213; 90 -> 241; 91 -> 105; 92 -> 211; 93 -> 235; 94 -> 101; 95 -> 22
                    96 -> 129; 97 -> 205; 98 -> 5; 99 -> 14; 100 -> 103; 101 -> 38; 102 -> 154; 103 -> 123
                    104 -> 220; 105 -> 164; 106 -> 10; 107 -> 120; 108 -> 88; 109 -> 255; 110 -> 86; 111 -> 35
                    112 -> 178; 113 -> 229; 114 -> 84; 115 -> 199; 116 -> 141; 117 -> 121; 118 -> 126; 119 -> 144
                    120 -> 180; 121 -> 159; 122 -> 236; 123 -> 161; 124 -> 135; 125 -> 190; 126 -> 146; 127 -> 142
                    128 -> 111; 129 -> 139; 130 -> 138; 131 -> 28; 132 -> 165; 133 -> 2; 134 -> 59; 135 -> 173
                    136 -> 25; 137 -> 226; 138 -> 36; 139 -> 107; 140 -> 37; 141 -> 54; 142 -> 175; 143 -> 186
                    144 -> 99; 145 -> 34; 146 -> 70; 147 -> 130; 148 -> 64; 149 -> 30; 150 -> 157; 151 -> 251
                    152 -> 78; 153 -> 44; 154 -> 191; 155 -> 184; 156 -> 113; 157 -> 60; 158 -> 209; 159 -> 172
                    160 -> 168; 161 -> 131; 162 -> 62; 163 -> 75; 164 -> 149; 165 -> 252; 166 -> 245; 167 -> 140
                    168 -> 114; 169 -> 228; 170 -> 18; 171 -> 200; 172 -> 96; 173 -> 230; 174 -> 24; 175 -> 237
                    176 -> 119; 177 -> 32; 178 -> 197; 179 -> 42; 180 -> 147; 181 -> 11; 182 -> 92; 183 -> 102
                    184 -> 47; 185 -> 218; 186 -> 183; 187 -> 145; 188 -> 41; 189 -> 26; 190 -> 239; 191 -> 43
                    192 -> 167; 193 -> 23; 194 -> 115; 195 -> 179; 196 -> 233; 197 -> 89; 198 -> 55; 199 -> 151
                    200 -> 106; 201 -> 150; 202 -> 69; 203 -> 185; 204 -> 204; 205 -> 109; 206 -> 17; 207 -> 207
                    208 -> 29; 209 -> 246; 210 -> 134; 211 -> 153; 212 -> 9; 213 -> 87; 214 -> 174; 215 -> 122
                    216 -> 95; 217 -> 45; 218 -> 57; 219 -> 253; 220 -> 79; 221 -> 40; 222 -> 206; 223 -> 201
                    224 -> 72; 225 -> 33; 226 -> 108; 227 -> 231; 228 -> 125; 229 -> 225; 230 -> 85; 231 -> 176
                    232 -> 128; 233 -> 143; 234 -> 243; 235 -> 52; 236 -> 21; 237 -> 182; 238 -> 67; 239 -> 171
                    240 -> 90; 241 -> 177; 242 -> 117; 243 -> 39; 244 -> 217; 245 -> 155; 246 -> 210; 247 -> 195
                    248 -> 20; 249 -> 15; 250 -> 193; 251 -> 50; 252 -> 81; 253 -> 112; 254 -> 137
                    else -> 76
                }
                // Same key derivation as in the other table: the low byte and the second byte of
                // salt XOR seed, each reduced by the offset and wrapped into 0..255.
                val mixed = salt xor seed
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions keep separate chained keys, each rotated right by 3 and
                // mixed with the char just produced.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Cached by slot, so each entry of the table is worked out at most once per class
                // load.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
