/*
 * Turns one forwarded port into the controls of a table row, using reactive properties that
 * subclasses and the table read and write. A ForwardedPort placed in forwardedPortProperty is
 * copied into string properties by reset, and edits to name and description are written back to
 * its presentation. Server-socket state becomes a PortForwardingStatus. Each status change
 * rebuilds the local-port cell: a browser link on success, an editable validated text box while
 * pending, or an error label. Text-box validation results feed hasError. Message keys are held in
 * encoded tables in the companion and decoded on first use, with each result cached.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * ForwardedPortUiData serves as an intermediate between a ForwardedPort backend object and how it
 * is presented in the table's row.
 *
 * Also, it is responsible for setting up validation rules and other data manipulations for
 * displaying.
 */
abstract class ForwardedPortUiData(
    val lifetime: Lifetime,
    forwardedPort: ForwardedPort? = null,
) {
    /**
     * Holds the backend port behind this row, or null. Replacing one non-null port with another
     * triggers reset through the init block below. The status subscription in
     * createLocalPortWithUrl also reads it to choose between a URL link and status-driven content.
     */
    val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
    /**
     * Its status drives the content of the local-port cell, and its icon is shown in the STATUS
     * column.
     */
    val statusProperty = PortForwardingStatusProperty()
    /**
     * Text of the remote-port box created in asLineInTable. In the direct case it is also the port
     * appended to the link target.
     */
    internal val remotePortValueProperty = Property("")

    /**
     * Local-port text. While pending it is edited through a validated text box. For exposed ports
     * it is overwritten with the exposed URL, and in other cases it is used as the link caption.
     */
    @field:Nls
    internal val localPortValueProperty = Property("")
    /**
     * Bound to the NAME text box. After reset, every value set here is written into the current
     * port's presentation name.
     */
    val nameProperty: IProperty<String> = Property("")
    /**
     * Once it becomes true, createLocalPortWithUrl disables the remote-port box, the local-port
     * cell and the name box, and shows the read-only tooltip.
     */
    val isReadOnlyProperty: IProperty<Boolean> = Property(false)
    /**
     * Mirrors the presentation description. After reset, edits flow back to the port the same way
     * as the name.
     */
    val descriptionProperty: IProperty<String> = Property("")
    /**
     * Flows into the tooltip of the status icon. It is overwritten on every status update and by
     * the read-only layout.
     */
    val tooltipProperty = Property<String?>("")

    abstract val name: String

    abstract val targetPortPrefix: String

    /**
     * Subclasses choose the backing property. reset writes the port's targetPortNumber into it as
     * a decimal string.
     */
    abstract val targetPortValueProperty: IProperty<String>

    abstract val counterpartPortPrefix: String

    /**
     * Set to the assigned socket port by updateStateDependentData when the state is Assigned.
     */
    abstract val counterpartPortValueProperty: IProperty<String>

    abstract val isReadOnly: Boolean

    /**
     * Starts as false. The remote-port box and every local-port box created while pending both
     * write to it, so it holds the outcome of whichever validation reported last.
     */
    private val myHasError: IOptProperty<Boolean> = OptProperty(false)

    val hasError: IOptPropertyView<Boolean>
        get() = myHasError

    /**
     * Each next() call ends the previous subscription. Only the port most recently passed to reset
     * therefore receives name edits; without this, an old port would keep being renamed.
     */
    private val nameLifetimes = SequentialLifetimes(lifetime)
    private val descriptionLifetimes = SequentialLifetimes(lifetime)

    /**
     * adviseWithPrev gives an empty previous value on the first call, and a null previous value
     * when a port replaces null. Neither case calls reset, so reset only runs when one port
     * replaces another.
     */
    init {
        // Re-read the row data whenever a previously set port gets replaced.
        forwardedPortProperty.adviseWithPrev(lifetime) { previous, _ ->
            if (previous.asNullable != null) {
                reset()
            }
        }
    }


    /**
     * Builds the TARGET_PORT_VALUE cell. It receives the same grid and remote-port box instances
     * that getCounterpartPortControl receives, so a subclass decides which of the two shared
     * controls goes in which column.
     */
    abstract fun getTargetPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox,
    ): BeControl

    abstract fun getCounterpartPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox,
    ): BeControl

    abstract fun getPortToForwardOrNull(): Int?
    abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

    /**
     * Called after the common row properties were reset from [forwardedPort].
     */
    abstract fun onReset(forwardedPort: ForwardedPort)


    /**
     * Reset row data to the current forwardedConfig data
     */
    fun reset() {
        // Rows with no port keep their current values. The common properties are refreshed first,
        // and onReset runs last so a subclass sees the updated values.
        val forwardedPort = forwardedPortProperty.value ?: return
        updateTargetPortValueProperty(forwardedPort)
        updateNameProperty(forwardedPort)
        updateDescriptionProperty(forwardedPort)
        onReset(forwardedPort)
    }


    /**
     * Create a column line in the table row for the specific columns, present as sequence.
     * Consider this as factory method for the single element to show in UI.
     *
     * @return a list of UI elements to show in columns specified in [columns], or an empty list
     * when no columns are given.
     */
    fun asLineInTable(
        lifetime: Lifetime,
        columns: Set<PortForwardingBackendControlCenterColumns>?,
    ): List<BeControl> {
        // The icon follows statusProperty.icon, and its tooltip follows tooltipProperty, for as
        // long as the lifetime passed to this call lasts.
        val portForwardingStatus = icon(lifetime, statusProperty.icon)
        tooltipProperty.flowInto(lifetime, portForwardingStatus.tooltip)

        val name = textBox(
            nameProperty, lifetime
        )

        // Lowercases the prefix and then title-cases its first character, so "REMOTE PORT" becomes
        // "Remote port". The counterpart prefix below is only lowercased.
        val targetPortPrefix = this.targetPortPrefix.lowercase().replaceFirstChar {
            it.titlecaseChar()
        }.let { richText(it.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)) }
            .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        val counterpartPortPrefix = this.counterpartPortPrefix.lowercase().let {
            richText(it.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
        }.withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        val arrowText = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))

        // One remote-port box and one local-port grid are built per call and handed to both
        // abstract cell factories. Every subscription made inside them is bound to this call's
        // lifetime.
        val show = createRemotePortTextBox(lifetime, remotePortValueProperty)
        val portValueWithUrl = createLocalPortWithUrl(
            lifetime,
            show,
            name
        )

        val targetPortValue = getTargetPortControl(portValueWithUrl, show)
        val counterpartPortValue = getCounterpartPortControl(portValueWithUrl, show)

        // A null column set yields an empty list. Otherwise one control is produced per column, in
        // the set's iteration order. For example, {STATUS, NAME} yields the icon followed by the
        // name box.
        return columns?.map<
            PortForwardingBackendControlCenterColumns,
            BeControl> { column ->
            when (column) {
                PortForwardingBackendControlCenterColumns.STATUS -> portForwardingStatus
                PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefix
                PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortValue
                PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowText
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefix
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortValue
                PortForwardingBackendControlCenterColumns.NAME -> name
            }
        } ?: emptyList()
    }

    /**
     * Updates the counterpart port value and the row status from the ServerSocketPortState.
     */
    fun updateStateDependentData(newState: ServerSocketPortState) {
        // Assigned with port 5000 writes "5000" into the counterpart property and gives Success.
        // FailedToAssign carries its reason into Error. NotAssigned gives Pending.
        val status = when (newState) {
            is ServerSocketPortState.Assigned -> {
                counterpartPortValueProperty.set(newState.port.toString())
                PortForwardingStatus.Success
            }

            is ServerSocketPortState.FailedToAssign -> {
                PortForwardingStatus.Error(newState.reason)
            }

            is ServerSocketPortState.NotAssigned -> {
                PortForwardingStatus.Pending
            }
        }
        // Setting the status is what makes createLocalPortWithUrl rebuild the local-port cell.
        statusProperty.status.set(status)
    }


    private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
        val targetPortNumber = forwardedPort.targetPortNumber
        targetPortValueProperty.set(targetPortNumber.toString())
    }

    /**
     * A null presentation name is shown as an empty string. The property is set before the new
     * subscription is made, so the subscription starts from the port's own name rather than from
     * the previous row text.
     */
    private fun updateNameProperty(forwardedPort: ForwardedPort) {
        val name = forwardedPort.presentation.name ?: ""
        nameProperty.set(name)
        nameProperty.advise(nameLifetimes.next()) {
            forwardedPort.presentation.name = it
        }
    }

    private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
        val description = forwardedPort.presentation.description ?: ""
        descriptionProperty.set(description)
        // Subscribes through descriptionLifetimes, so only the latest port passed to reset gets
        // description edits.
        descriptionProperty.advise(descriptionLifetimes.next()) {
            forwardedPort.presentation.description = it
        }
    }


    /**
     * Copies every value of the [sourcePortProperty] to the [portToUpdateProperty], or an empty
     * string when the value is not a valid port number.
     */
    protected fun advisePortValueUpdate(
        lifetime: Lifetime,
        sourcePortProperty: IProperty<String>,
        portToUpdateProperty: IProperty<String>,
    ) {
        // Mirrors every value of the source property into the target one, keeping only numbers
        // inside validPortsRange. For example, "8080" is copied as it is, while "abc", or a number
        // outside the range, becomes "".
        sourcePortProperty.advise(lifetime) { newValue ->
            val portNumber = newValue.toIntOrNull()
            portToUpdateProperty.set(
                if (portNumber != null && isPortNumberValid(portNumber)) newValue else ""
            )
        }
    }

    /**
     * Parses the string and returns the port only when it lies inside validPortsRange; otherwise
     * it returns null. The debug message lambdas, including their decode calls, only run when
     * debug logging is enabled for this logger.
     */
    protected fun getValidPortNumberOrNull(portString: String): Int? {
        // Passed as the third argument to every decrypt call in this method. It enters both the
        // table index and the character keys used by decryptEntry.
        val key = 36273433794138L.toInt()
        val port = portString.toIntOrNull()
        logger.debug { decrypt(1860014370 - 20711, -1860014370 - -5467, key) + port }
        // Non-numeric input is logged and rejected before any range check.
        if (port == null) {
            logger.debug { decrypt(1860014370 - 20710, 1860014370 - (-29426).toChar().code, key) + portString }
            return null
        }

        val isValid = isPortNumberValid(port)
        logger.debug {
            decrypt(1860014370 - 20709, 1860014370 - 30228, key) + portString +
                decrypt(1860014370 - 20708, 1860014370 - 5696, key) + isValid
        }
        if (!isValid) return null

        logger.debug { decrypt(1860014370 - 20707, 1860014370 - 14228, key) + port }

        return port
    }

    private fun createLocalUrlLink(
        lifetime: Lifetime,
        forwardedPort: ForwardedPort,
        localPortValue: String,
        remotePortValue: String,
    ): BeLink {
        // Per-client reversed ports open through the controller's frontend model. All other ports
        // get a plain link to a decoded prefix followed by the remote port.
        return when (forwardedPort.configuration.isPerClientReversedForwardedPort()) {
            true -> createReversePortLocalUrlLink(lifetime, localPortValue)
            false -> createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
        }
    }

    /**
     * The link caption is the local port value, and its target is a decoded prefix with
     * remotePortValue appended.
     */
    private fun createDirectPortLocalUrlLink(
        lifetime: Lifetime,
        localPortValue: String,
        remotePortValue: String,
    ): BeLink = link(
        localPortValue,
        lifetime,
        decrypt(-749458260 - -(-3052).toChar().code, 749458260 - (-9380).toChar().code, 36984712771258L.toInt()) +
            remotePortValue,
    )

    /**
     * The link has no URL target. Clicking it runs the block, which asks the controller session's
     * port-forwarding model to open the URL.
     */
    private fun createReversePortLocalUrlLink(
        lifetime: Lifetime,
        localPortValue: String,
    ): BeLink = link(
        localPortValue,
        lifetime,
    ) {
        // Resolved when the link is clicked, not when it is created, so it uses whatever
        // controller session is current at click time.
        val protocol = application.controllerSession.protocol
        val viewModel = protocol.portForwardingModel
        viewModel.openUrlInBrowser.fire(
            decrypt(148502310 - 25036, 148502310 - 2342, 134372198318891L.toInt()) + localPortValue
        )
    }


    /**
     * Creates a [BeTextBox] control for remoteHost port value with inner validation rule.
     */
    private fun createRemotePortTextBox(
        lifetime: Lifetime,
        portProperty: IProperty<String>,
    ): BeTextBox {
        // Binds the text box to portProperty with the remote validator. Each validation result
        // then updates hasError, which is false only when validation passed.
        val remotePortTextBoxValidator = getRemotePortTextBoxValidator()
        val editablePortValueTextBox = textBox(
            portProperty, lifetime
        ).withValidationRule(
            lifetime,
            remotePortTextBoxValidator,
        )
        editablePortValueTextBox.validationResult.advise(lifetime) { validatingState ->
            myHasError.set(validatingState.state != ValidationStates.validationPassed)
        }
        return editablePortValueTextBox
    }

    /**
     * Creates a [BeGrid] that shows the local port value or URL and keeps it in sync with the
     * row status, the forwarded port and the read-only flag.
     */
    protected fun createLocalPortWithUrl(
        lifetime: Lifetime,
        remotePortValueTextBox: BeTextBox,
        nameTextBox: BeTextBox,
    ): BeGrid {
        // An empty grid whose single element is swapped by setElement as the status, the port or
        // the read-only flag changes.
        val solid1 = horizontalGrid {}
        // Every status change first resets the row data from the port and then rebuilds the cell
        // for the new status.
        statusProperty.status.advise(lifetime) {
            reset()
            updatePortStatus(it, remotePortValueTextBox, solid1)
        }

        // An exposed port gets a link to its exposed URL. A null or non-exposed port falls back to
        // the current status.
        forwardedPortProperty.advise(lifetime) { forwardedPort ->
            if (forwardedPort != null && forwardedPort.configuration.isExposedPort()) {
                // The cast relies on isExposedPort having returned true for this configuration.
                updateRowAsExposed(
                    forwardedPort.configuration as PortConfiguration.UrlExposure,
                    remotePortValueTextBox,
                    solid1,
                )
            } else {
                updatePortStatus(statusProperty.status.value, remotePortValueTextBox, solid1)
            }
        }

        // Applies the read-only layout each time the flag becomes true within the given lifetime.
        isReadOnlyProperty.whenTrue(lifetime) {
            updateRowAsReadonly(remotePortValueTextBox, solid1, nameTextBox)
        }
        return solid1
    }

    /**
     * Validates port string:
     * - must be a number
     * - must be in the valid range
     *
     * @return validation result depending on the validation step result
     */
    protected fun validatePortString(portString: String): ValidationCheckResult {
        val key = 95151633575390L.toInt()
        // A string that is not a number yields an error with a SplitBackendBundle message. A
        // number outside the range yields an error with a PlatformSplitBundle message that
        // includes the port and the range text.
        val port =
            portString.toIntOrNull()
                ?: return ValidationCheckResult(
                    SplitBackendBundle.message(decrypt(-928106670 - -1102, -928106670 - -1178, key)),
                    states = ValidationStates.validationError,
                )

        if (!isPortNumberValid(port)) {
            return ValidationCheckResult(
                PlatformSplitBundle.message(
                    decrypt(-928106670 - -1103, -928106670 - 9803, key),
                    port,
                    PortForwardingConfiguration.validPortsRange.toString(),
                ),
                states = ValidationStates.validationError,
            )
        }
        // Passing results carry no message, only the passed state.
        return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    /**
     * Returns validator for local port textbox value
     */
    open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult =
        { port ->
            val key = 7184423825088L.toInt()
            if (port.isBlank()) {
                // A blank local port always passes, so leaving the field empty never sets an
                // error.
                ValidationCheckResult(states = ValidationStates.validationPassed)
            } else {
                // Format and range are checked first. Only a string that passes these checks
                // reaches the already-forwarded check.
                val validatePortString = validatePortString(port)

                if (validatePortString.states != ValidationStates.validationPassed) {
                    validatePortString
                } else {
                    val portNumber = port.toIntOrNull()
                    if (portNumber == null) {
                        ValidationCheckResult(
                            SplitBackendBundle.message(
                                decrypt(1056424200 + 30595, 1056424200 + (-21496).toChar().code, key)
                            ),
                            states = ValidationStates.validationError,
                        )
                    } else if (isFrontendPortAlreadyForwarded(portNumber)) {
                        // Rejects a number when the frontend filter over the manager's current
                        // ports returns any entry for it. For example, 3000 fails while another
                        // entry already forwards frontend port 3000.
                        ValidationCheckResult(
                            SplitBackendBundle.message(
                                decrypt(1056424200 + 30592, -1056424200 + -(-21723).toChar().code, key)
                            ),
                            states = ValidationStates.validationError,
                        )
                    } else ValidationCheckResult(states = ValidationStates.validationPassed)
                }
            }
        }

    /**
     * Returns validator for remotePort textbox value
     */
    open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult =
        { port ->
            val key = 118498461373546L.toInt()
            val validatePortString = validatePortString(port)

            if (validatePortString.states != ValidationStates.validationPassed) {
                // Checking the format first makes the port.toInt() call below safe: it only runs
                // on strings that parse and lie in range.
                validatePortString
            } else if (isBackendPortAlreadyForwarded(port.toInt())) {
                ValidationCheckResult(
                    SplitBackendBundle.message(
                        decrypt(-313650510 - 20623, -313650510 + -(-28113).toChar().code, key)
                    ),
                    states = ValidationStates.validationError,
                )
            } else ValidationCheckResult(states = ValidationStates.validationPassed)
        }

    /**
     * True when ForwardedPortsFilter finds at least one of the controller session's ports
     * forwarded on the backend side for this number.
     */
    private fun isBackendPortAlreadyForwarded(port: Int) =
        !ForwardedPortsFilter.run { PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterBackendForwardedPorts(
            port,
        ) }.isEmpty()

    /**
     * Same check as the backend variant, but over frontend-forwarded ports. It is used only by the
     * local-port validator.
     */
    private fun isFrontendPortAlreadyForwarded(port: Int) =
        !ForwardedPortsFilter.run { PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterFrontendForwardedPorts(
            port,
        ) }.isEmpty()


    /**
     * Sets the cell content, the status icon and the tooltip for one status. Every branch ends by
     * publishing both tooltipProperty and statusProperty.icon.
     */
    private fun updatePortStatus(
        status: PortForwardingStatus,
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid,
    ) {
        // The defaults are the error icon and the error tooltip. On Success with no port set,
        // these defaults are what gets published.
        var (iconPortStatus, tooltipStatus) = AllIcons.General.BalloonError to getErrorTooltipMessage()
        val forwardedPort = forwardedPortProperty.value
        val localPortValue = localPortValueProperty.value
        val remotePortValue = remotePortValueProperty.value

        when (status) {
            is PortForwardingStatus.Success -> {
                // A forwarded port's remote number can no longer be edited.
                remotePortValueTextBox.enabled.set(false)
                forwardedPort?.let {
                    val createLocalUrlLink = createLocalUrlLink(
                        lifetime,
                        it,
                        localPortValue,
                        remotePortValue,
                    )
                    localPortWithUrlGrid.setElement(createLocalUrlLink)
                    // A presentation icon or tooltip, when set, takes precedence over the default
                    // forwarded icon and message.
                    iconPortStatus =
                        forwardedPort.presentation.icon
                            ?: forwardedIcon
                    tooltipStatus =
                        forwardedPort.presentation.tooltip
                            ?: getForwardedStateTooltipMessage()
                }
                tooltipProperty.set(tooltipStatus)
                statusProperty.icon.set(iconPortStatus)
            }

            is PortForwardingStatus.Pending -> {
                val pendingStatus = status

                // The Pending status supplies its own icon, and its message depends on the current
                // port, which may be null.
                iconPortStatus = pendingStatus.defaultIcon
                tooltipStatus = pendingStatus.getMessage(forwardedPort)

                // A new local-port box is created on each Pending update. It is bound to the row's
                // lifetime, not the table call's, and feeds hasError the same way the remote box
                // does.
                val localPortTextBoxValidator = getLocalPortTextBoxValidator()
                val localPortValueTextBox =
                    textBox(
                        localPortValueProperty, lifetime
                    ).withValidationRule(lifetime, localPortTextBoxValidator).apply {
                        validationResult.advise(lifetime) { currentResult ->
                            myHasError.set(currentResult.state != ValidationStates.validationPassed)
                        }
                    }
                localPortWithUrlGrid.setElement(localPortValueTextBox)
                tooltipProperty.set(tooltipStatus)
                statusProperty.icon.set(iconPortStatus)
            }

            is PortForwardingStatus.Error -> {
                // The cell shows the generic error message as plain text. The reason carried by
                // the status is not shown here.
                iconPortStatus = errorIcon
                tooltipStatus = getErrorTooltipMessage()

                localPortWithUrlGrid.setElement(
                    label(getErrorTooltipMessage())
                )
                tooltipProperty.set(tooltipStatus)
                statusProperty.icon.set(iconPortStatus)
            }
        }
    }

    /**
     * Implementation of the read-only representation for the table row.
     */
    private fun updateRowAsReadonly(
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid,
        nameTextBox: BeTextBox,

        ) {
        // With a port set, the cell becomes its URL link. Whether or not a port is set, editing of
        // the remote port, the cell and the name is turned off.
        tooltipProperty.set(getReadOnlyTooltipText())
        forwardedPortProperty.value?.let {
            val localUrl = createLocalUrlLink(
                lifetime,
                it,
                localPortValueProperty.value,
                remotePortValueProperty.value,
            )

            localPortWithUrlGrid.setElement(localUrl)
        }

        remotePortValueTextBox.enabled.set(false)
        localPortWithUrlGrid.enabled.set(false)
        nameTextBox.enabled.set(false)
    }

    /**
     * Update row data: create clickable link to open in browser
     */
    private fun updateRowAsExposed(
        portConfiguration: PortConfiguration.UrlExposure,
        remotePortValueTextBox: BeTextBox,
        localPortUrlGrid: BeGrid,
    ) {
        // The exposed URL replaces the local port text and serves as both the link caption and its
        // target. The remote box and the grid are then disabled.
        localPortValueProperty.set(portConfiguration.exposedUrl)
        val exposedUrlLink = link(
            localPortValueProperty.value,
            lifetime,
            portConfiguration.exposedUrl,
        )
        localPortUrlGrid.setElement(exposedUrlLink)
        remotePortValueTextBox.enabled.set(false)
        localPortUrlGrid.enabled.set(false)
    }

    companion object {
        /**
         * Built once when the companion is initialised. It holds 40 encoded entries addressed by
         * the index that decrypt computes.
         */
        private val encodedStrings: Array<String?> = decodeStringTable(
            40,
            arrayOf("", ""),
            intArrayOf(8, 12),
            intArrayOf(5, 94),
            intArrayOf(59, 83, 34, 122, 5, 41, 45),
        )
        /**
         * Cache parallel to encodedStrings. A null slot means that entry has not been decoded yet.
         */
        private val decodedStrings = arrayOfNulls<String>(40)

        /**
         * Encoded table with three entries, used only by decryptTooltipKey for the bundle keys of
         * the tooltip messages.
         */
        private val encodedTooltipKeys: Array<String?> = decodeStringTable(
            3,
            arrayOf(""),
            intArrayOf(59),
            intArrayOf(90),
            intArrayOf(35, 56, 68, 22, 68, 49, 26),
        )
        private val decodedTooltipKeys = arrayOfNulls<String>(3)

        /**
         * A 256-entry lookup table. decryptEntry indexes it by the low byte of an entry's first
         * encoded character to get the starting key offset.
         */
        private val stringKeyTable = intArrayOf(
            224, 154, 248, 117, 92, 202, 72, 206, 43, 14,
            55, 240, 150, 191, 236, 8, 24, 0, 16, 249,
            125, 194, 39, 148, 99, 208, 216, 172, 118, 87,
            169, 159, 96, 170, 107, 152, 246, 90, 187, 241,
            164, 69, 51, 126, 35, 188, 67, 229, 163, 221,
            155, 136, 210, 245, 120, 204, 243, 101, 110, 49,
            73, 112, 58, 174, 138, 255, 235, 94, 105, 180,
            97, 88, 197, 179, 250, 89, 52, 100, 65, 5,
            161, 11, 143, 33, 134, 53, 214, 158, 40, 220,
            2, 135, 171, 238, 56, 183, 64, 212, 230, 141,
            13, 242, 168, 95, 102, 167, 42, 18, 66, 37,
            70, 207, 184, 36, 46, 198, 19, 178, 74, 119,
            182, 23, 144, 156, 140, 181, 34, 173, 32, 252,
            145, 29, 146, 253, 15, 114, 83, 22, 132, 193,
            199, 226, 205, 25, 234, 50, 185, 122, 131, 103,
            175, 219, 203, 127, 228, 160, 68, 162, 254, 79,
            45, 215, 7, 81, 211, 47, 232, 115, 26, 63,
            217, 6, 71, 21, 20, 111, 1, 106, 12, 200,
            109, 9, 61, 222, 113, 44, 62, 31, 157, 190,
            108, 209, 128, 130, 201, 54, 84, 225, 48, 78,
            139, 147, 77, 166, 153, 137, 251, 227, 30, 223,
            195, 123, 165, 233, 244, 98, 149, 176, 41, 104,
            151, 75, 189, 59, 57, 213, 142, 196, 129, 186,
            4, 239, 124, 10, 60, 91, 231, 192, 76, 177,
            3, 121, 86, 38, 82, 28, 85, 116, 93, 17,
            133, 247, 80, 218, 237, 27,
        )

        /**
         * The 256-entry seed table for the tooltip-key entries, used in the same way as
         * stringKeyTable.
         */
        private val tooltipKeyTable = intArrayOf(
            107, 174, 232, 166, 108, 123, 1, 157, 169, 106,
            222, 137, 33, 58, 110, 213, 28, 253, 154, 185,
            138, 245, 206, 211, 197, 214, 252, 148, 36, 5,
            39, 144, 80, 215, 243, 158, 70, 241, 125, 105,
            205, 84, 161, 230, 223, 3, 81, 109, 116, 184,
            68, 220, 145, 146, 66, 13, 231, 196, 168, 193,
            221, 48, 219, 194, 62, 202, 14, 171, 26, 218,
            34, 254, 209, 30, 163, 61, 237, 164, 12, 37,
            56, 52, 246, 120, 118, 17, 45, 183, 140, 92,
            181, 63, 234, 114, 113, 41, 69, 82, 6, 208,
            151, 178, 4, 255, 235, 217, 127, 200, 122, 0,
            179, 31, 97, 32, 76, 7, 170, 142, 117, 238,
            115, 119, 226, 156, 180, 236, 100, 229, 112, 75,
            126, 192, 121, 134, 189, 207, 149, 136, 167, 147,
            248, 186, 67, 40, 188, 199, 10, 44, 99, 93,
            187, 65, 153, 35, 160, 59, 165, 191, 98, 242,
            132, 23, 250, 190, 198, 155, 95, 77, 43, 91,
            131, 135, 18, 94, 90, 15, 74, 83, 72, 212,
            73, 25, 19, 129, 233, 24, 251, 53, 101, 88,
            50, 227, 79, 128, 225, 133, 228, 46, 150, 42,
            51, 104, 162, 86, 102, 2, 204, 141, 139, 143,
            173, 57, 182, 22, 55, 21, 27, 176, 8, 249,
            49, 124, 247, 111, 195, 29, 177, 20, 130, 89,
            38, 159, 201, 216, 54, 71, 175, 224, 64, 96,
            239, 210, 103, 240, 87, 11, 78, 16, 152, 60,
            172, 203, 47, 244, 85, 9,
        )

        /**
         * Shared by every row, since it lives in the companion. It is changed only through
         * setSkipChecks.
         */
        private var skipChecks: Boolean = false

        private val logger = Logger.getInstance(ForwardedPortUiData.Companion::class.java)
        private val errorIcon: Icon = AllIcons.General.BalloonError
        private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

        /**
         * Both ends of validPortsRange are inclusive.
         */
        private fun isPortNumberValid(port: Int): Boolean {
            val validPortsRange = PortForwardingConfiguration.validPortsRange
            return port in validPortsRange.first..validPortsRange.last
        }

        /**
         * Each message is looked up in SplitBackendBundle under a key decoded from the tooltip
         * table on the first call and served from the cache afterwards.
         */
        private fun getErrorTooltipMessage(): String = SplitBackendBundle.message(
            decryptTooltipKey(1314238890 + (-11098).toChar().code, -1314238890 + -(-9960).toChar().code, 106267395143429L.toInt())
        )

        private fun getForwardedStateTooltipMessage(): String = SplitBackendBundle.message(
            decryptTooltipKey(-1478731740 - 29958, -1478731740 + -(-26505).toChar().code, 89686028309066L.toInt())
        )

        private fun getReadOnlyTooltipText(): String = SplitBackendBundle.message(
            decryptTooltipKey(-1270461510 - -15384, -1270461510 - -21859, 128577165506181L.toInt())
        )

        @JvmStatic
        fun setSkipChecks(value: Boolean) {
            skipChecks = value
        }

        @JvmStatic
        fun isSkipChecks(): Boolean {
            return skipChecks
        }

        /**
         * Returns the inverse of skipChecks.
         */
        @JvmStatic
        fun isValidationEnabled(): Boolean = !isSkipChecks()

        /**
         * Decodes from the general string table with index key 0x966a. The tooltip variant below
         * uses a different table and index key.
         */
        private fun decrypt(first: Int, second: Int, third: Int): String =
            decryptEntry(encodedStrings, decodedStrings, stringKeyTable, 0x966a, first, second, third)

        private fun decryptTooltipKey(first: Int, second: Int, third: Int): String =
            decryptEntry(encodedTooltipKeys, decodedTooltipKeys, tooltipKeyTable, 0x3155, first, second, third)

        /**
         * Splits the encoded blobs into length-prefixed segments and unmasks each of them.
         */
        private fun decodeStringTable(
            size: Int,
            blobs: Array<String>,
            firstLengths: IntArray,
            keys: IntArray,
            mask: IntArray,
        ): Array<String?> {
            // Entries are numbered continuously across blobs, so the second blob's first segment
            // follows on from the last segment of the first.
            val table = arrayOfNulls<String>(size)
            var count = 0
            for (part in blobs.indices) {
                val blob = blobs[part]
                // Only the first segment's length comes from firstLengths. Each later length is
                // read from the character that follows the previous segment.
                var length = firstLengths[part]
                var position = -1
                while (true) {
                    // Example: with a first length of 8, the segment is chars 0 to 7, and position
                    // moves to 8. If the blob is longer than that, char 8 gives the next length,
                    // and the next segment starts at 9.
                    position++
                    val chars = blob.substring(position, position + length).toCharArray()
                    for (j in chars.indices) {
                        // Each character is XORed with the blob's key combined with a seven-value
                        // mask that repeats every seven characters.
                        chars[j] = (chars[j].code xor (keys[part] xor mask[j % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    position += length
                    if (position >= blob.length) break
                    length = blob[position].code
                }
            }
            return table
        }

        /**
         * Lazily decodes and caches one entry of an encoded string table.
         */
        private fun decryptEntry(
            encoded: Array<String?>,
            decoded: Array<String?>,
            keyTable: IntArray,
            indexKey: Int,
            first: Int,
            second: Int,
            third: Int,
        ): String {
            // The index comes only from first, third and indexKey, with the result kept to 16
            // bits. second only affects the character keys.
            val index = (first xor third xor indexKey) and 0xffff
            // Later calls with the same index return the cached string without decoding again.
            decoded[index]?.let { return it }
            val chars = encoded[index]!!.toCharArray()
            // Seeds both keys from the key table, indexed by the low byte of the first
            // still-encoded character.
            val seed = keyTable[chars[0].code and 0xff]
            val mixed = second xor third
            // Subtraction wraps into the range 0 to 255. For example, a low byte of 52 with a seed
            // of 60 gives -8, which becomes 248.
            var evenKey = (mixed and 0xff) - seed
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key works the same way but uses the second byte of mixed. For mixed
            // 0x1234 and seed 60, 18 minus 60 becomes 214.
            var oddKey = ((mixed and 0xffff) ushr 8) - seed
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // After each character, its key becomes an 8-bit right rotation by 3 XORed
                    // with the decoded character, so every result depends on all earlier
                    // characters at that parity. For example, key 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Stored in the cache before returning, so each index is decoded at most once per
            // table.
            val result = String(chars).intern()
            decoded[index] = result
            return result
        }
    }
}
