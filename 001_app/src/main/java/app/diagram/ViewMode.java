package app.diagram;

import javax.swing.event.MouseInputAdapter;

/**
 * A named mouse behaviour of a {@link GraphView}.
 */
public abstract class ViewMode extends MouseInputAdapter {
    protected GraphView view;
    private String name;
    /**
     * Modes start enabled and inactive; the view is null until setView.
     */
    private boolean enabled = true;
    private boolean active;

    public void setView(GraphView view) {
        this.view = view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Takes the new state as a flag, so the same call both activates and deactivates.
     */
    public void activate(boolean active) {
        this.active = active;
    }

    /**
     * Does nothing here.
     */
    public void reset() {
    }
}
