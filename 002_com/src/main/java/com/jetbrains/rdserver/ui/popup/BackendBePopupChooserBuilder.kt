/*
 * Mirrors configuration calls of the platform PopupChooserBuilder into two side objects, so that a
 * backend popup can be built from them. Popup-level options such as the title, footer, focus,
 * cancel rules, pin callback and listeners go into a BePopupSettings. List-level behaviour such as
 * chosen and selected callbacks, filtering, font and autoselect goes into a
 * BeListPopupContentProvider built from the wrapped component. Setters that record a value still
 * delegate to super, so the base builder is configured the same way. Values reach createPopup only
 * if their setters are called before it, and createPopup returns a BackendBeAbstractPopup that
 * carries the content provider.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener

import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

/**
 * Works for list, tree and table components; the element type T is the item type passed to the
 * chosen and selected callbacks.
 */
class BackendBePopupChooserBuilder<T>: PopupChooserBuilder<T> {
    /**
     * Collects popup options from the setters below, and also supplies the session that
     * createPopup uses to look up the helper.
     */
    private val settings: BePopupSettings
    /**
     * Built from the same component given to super; createPopup hands it to the popup.
     */
    private val contentProvider: BeListPopupContentProvider<T>

    /**
     * The provider must be assigned before settings, because the bound reference
     * contentProvider::modifySettings reads it, and the provider then adjusts the fresh settings
     * inside apply.
     */
    constructor(session: ClientAppSession, jComponent: JList<T>): super(jComponent) {
        contentProvider = BeListPopupContentProvider(jComponent)
        settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    /**
     * Same order as the list constructor: the provider first, then settings adjusted by it.
     */
    constructor(session: ClientAppSession, jComponent: JTree): super(jComponent) {
        contentProvider = BeListPopupContentProvider(jComponent)
        settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    /**
     * Same order as the list constructor: the provider first, then settings adjusted by it.
     */
    constructor(session: ClientAppSession, jComponent: JTable): super(jComponent) {
        contentProvider = BeListPopupContentProvider(jComponent)
        settings = BePopupSettings(session).apply(contentProvider::modifySettings)
    }

    /**
     * Returns this rather than the result of super, so chained calls keep using this builder after
     * the title has been stored.
     */
    override fun setTitle(title: String): PopupChooserBuilder<T> {
        settings.title = title
        super.setTitle(title)
        return this
    }

    /**
     * The provider and the base builder each get the same callback.
     */
    override fun setItemChosenCallback(onChoseAction: Consumer<in T>): IPopupChooserBuilder<T> {
        contentProvider.setItemChosenCallBack(onChoseAction)
        return super.setItemChosenCallback(onChoseAction)
    }

    /**
     * Multi-selection variant: the provider receives the set-based callback as well as the base
     * builder.
     */
    override fun setItemsChosenCallback(onChoseAction: Consumer<in MutableSet<out T>>): IPopupChooserBuilder<T> {
        contentProvider.setItemsChosenCallBack(onChoseAction)
        return super.setItemsChosenCallback(onChoseAction)
    }

    /**
     * The Runnable form is kept apart from the Consumer forms in the provider.
     */
    override fun setItemChosenCallback(onChoseAction: Runnable): PopupChooserBuilder<T> {
        contentProvider.setItemChosenRunnable(onChoseAction)
        return super.setItemChosenCallback(onChoseAction)
    }

    /**
     * Pure delegation, with no settings or provider state touched; the same holds for the other
     * one-line overrides that only call super.
     */
    override fun getChooserComponent(): JComponent = super.getChooserComponent()

    override fun getPreferableFocusComponent(): JComponent = super.getPreferableFocusComponent()

    override fun isAutoselectOnMouseMove(): Boolean = super.isAutoselectOnMouseMove()

    /**
     * A null font is passed on to both the provider and the base builder.
     */
    override fun setFont(f: Font?): IPopupChooserBuilder<T> {
        contentProvider.setFont(f)
        return super.setFont(f)
    }

    override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> =
        super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)

    override fun isAutoPackHeightOnFiltering(): Boolean = super.isAutoPackHeightOnFiltering()

    override fun getItemsNamer(): Function<in T, String>? = super.getItemsNamer()

    override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? = super.getBackgroundUpdater()

    /**
     * Does not delegate: each call returns a new JBScrollPane instead of the scroll pane the base
     * builder would give.
     */
    override fun getScrollPane(): JScrollPane = JBScrollPane()

    override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> =
        super.setVisibleRowCount(visibleRowCount)

    override fun getVisibleRowCount(): Int = super.getVisibleRowCount()

    override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> =
        super.setRenderer(renderer)

    override fun withHintUpdateSupply(): IPopupChooserBuilder<T> = super.withHintUpdateSupply()

    override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> = super.setSelectionMode(selection)

    /**
     * Only the scroll flag reaches the provider; the preselected value itself is given only to the
     * base builder.
     */
    override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
        contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
        return super.setSelectedValue(preselection, shouldScroll)
    }

    override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
        contentProvider.setItemSelectedCallback(c)
        return super.setItemSelectedCallback(c)
    }

    /**
     * The south component becomes the settings footer.
     */
    override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
        settings.footer = cmp
        return super.setSouthComponent(cmp)
    }

    override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
        contentProvider.setCloseOnEnter(closeOnEnter)
        return super.setCloseOnEnter(closeOnEnter)
    }

    override fun setFocusOwners(focusOwners: Array<Component>): PopupChooserBuilder<T> =
        super.setFocusOwners(focusOwners)

    /**
     * A null callback is stored as well, so it replaces any earlier pin callback in settings.
     */
    override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
        settings.pinCallback = callback
        return super.setCouldPin(callback)
    }

    override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
        settings.requestFocus = requestFocus
        return super.setRequestFocus(requestFocus)
    }

    /**
     * Stored under resizable although the parameter is named forceResizable.
     */
    override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
        settings.resizable = forceResizable
        return super.setResizable(forceResizable)
    }

    override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
        settings.movable = forceMovable
        return super.setMovable(forceMovable)
    }

    /**
     * A null key is stored as is; it is paired with useKeyForXYLocation set below.
     */
    override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
        settings.dimensionServiceKey = key
        return super.setDimensionServiceKey(key)
    }

    override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> = super.setEastComponent(cmp)

    override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
        settings.useKeyForXYLocation = use
        return super.setUseDimensionServiceForXYLocation(use)
    }

    /**
     * The command button fills the right toolbar slot, while setSettingButton fills the left one.
     */
    override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
        settings.rightToolbarComponent = commandButton
        return super.setCommandButton(commandButton)
    }

    override fun setAlpha(alpha: Float): PopupChooserBuilder<T> = super.setAlpha(alpha)

    override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
        settings.isModal = modalContext
        return super.setModalContext(modalContext)
    }

    override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
        settings.minimumSize = dimension
        return super.setMinSize(dimension)
    }

    override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> = super.setMayBeParent(mayBeParent)

    /**
     * Only the text is recorded in settings; the alignment goes only to the base builder.
     */
    override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
        settings.adText = ad
        return super.setAdText(ad, alignment)
    }

    override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> =
        super.addAdditionalChooseKeystroke(keyStroke)

    override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> =
        super.registerKeyboardAction(keyStroke, actionListener)

    /**
     * Together with cancelCallback below, this decides in settings whether the popup may be
     * cancelled by key.
     */
    override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
        settings.cancelKeyEnabled = enabled
        return super.setCancelKeyEnabled(enabled)
    }

    override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
        settings.cancelCallback = callback
        return super.setCancelCallback(callback)
    }

    /**
     * The flag goes to the provider; the base builder keeps its own copy, which
     * isAutoselectOnMouseMove reads.
     */
    override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.setAutoselectOnMove(doAutoSelect)
        return super.setAutoselectOnMouseMove(doAutoSelect)
    }

    override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) =
        super.addCenterComponentToContentPane(contentPane, component)

    override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
        settings.cancelOnClickOutside = cancelOnClickOutside
        return super.setCancelOnClickOutside(cancelOnClickOutside)
    }

    override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
        settings.cancelOnOtherWindowOpen = cancelOnWindow
        return super.setCancelOnOtherWindowOpen(cancelOnWindow)
    }

    override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
        settings.cancelOnWindowDeactivation = cancelOnWindowDeactivation
        return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    }

    override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
        settings.leftToolbarComponent = button
        return super.setSettingButton(button)
    }

    /**
     * Each call appends, so a listener added twice is held twice, and a null listener is added as
     * given.
     */
    override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
        settings.popupListeners.add(listener)

        return super.addListener(listener)
    }

    /**
     * The namer is typed on Any, so it is wrapped in a new Function that forwards each call and
     * cast unchecked to the item type the provider expects; a null namer passes null to the
     * provider.
     */
    override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
        @Suppress("UNCHECKED_CAST")
        contentProvider.setNamerForFiltering(namer?.let { Function<Any, String> { param -> it.`fun`(param) } as Function<in T, String> })
        return super.setFilteringEnabled(namer)
    }

    /**
     * Same provider slot as setFilteringEnabled, so whichever of the two runs last decides the
     * provider's namer.
     */
    override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
        contentProvider.setNamerForFiltering(namer)
        return super.setNamerForFiltering(namer)
    }

    override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
        contentProvider.setFilterAlwaysVisible(state)
        return super.setFilterAlwaysVisible(state)
    }

    /**
     * The flag is only forwarded to the provider and the base builder; this class does not read
     * it.
     */
    override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.setAutoSelectIfEmpty(autoSelect)
        return super.setAutoSelectIfEmpty(autoSelect)
    }

    /**
     * This overload itself records nothing in settings and only delegates.
     */
    override fun setAdText(ad: String?): PopupChooserBuilder<T> = super.setAdText(ad)

    override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> = super.setAccessibleName(title)

    override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> =
        super.setContentSplitter(splitter)

    /**
     * The base popup is created inside the session helper's allowComponentPopup, and its result
     * decides which popup is returned.
     */
    override fun createPopup(): JBPopup {
        val popup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
            super.createPopup()
        }

        // If the base builder already produced a BackendBeAbstractPopup, it gets the content
        // provider attached and is returned; otherwise the popup from super is not returned, and a
        // new one is built from the collected settings and the provider.
        return if (popup is BackendBeAbstractPopup) {
            popup.popupContentProvider = contentProvider
            popup
        } else {
            BackendBeAbstractPopup(settings, contentProvider)
        }
    }
}
