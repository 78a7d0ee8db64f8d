package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Aktion, die beim Auslösen den Modus 1 ihres Besitzers für die Ansicht des Ereignisses ausführt.
 *
 */
class ToolAction extends AbstractAction {

	ToolAction(EditActions aOwner, String aLabel) {
		super(aLabel);
		owner = aOwner;
	}

	@Override
	public void actionPerformed(ActionEvent aE) {
		// The view is resolved from each event, not fixed when the action is created.
		owner.perform((byte) 1, owner.getView(aE));
	}

	private final EditActions owner;
}
