package app.module;

import app.diagram.DiagramView;
import app.diagram.NodeMover;
import app.options.OptionSet;

/**
 * A named tool that works on the diagram graph it is given; its options are made on first use.
 */
public abstract class Module {
    private final String name;
    private final String fileSuffix;
    private final String description;
    private NodeMover nodeMover;
    private OptionSet options;
    /**
     * True by default, so the module is listed on its own.
     */
    private boolean moduleFlag = true;

    protected Module(String name) {
        this(name, null, null);
    }

    protected Module(String name, String fileSuffix, String description) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public NodeMover getNodeMover() {
        return nodeMover;
    }

    public void setNodeMover(NodeMover nodeMover) {
        this.nodeMover = nodeMover;
    }

    // the view the graph is shown in now
    protected DiagramView getCurrentView() {
        // Without a graph there is no view.
        return nodeMover == null ? null : nodeMover.getCurrentView();
    }

    public OptionSet getOptions() {
        // Made once on first use, so a subclass's createOptions runs after construction.
        if (options == null) {
            options = createOptions();
        }
        return options;
    }

    /**
     * Subclasses override this to add their options; the set takes the module's name.
     */
    protected OptionSet createOptions() {
        return new OptionSet(name);
    }

    // whether the module is listed as a module of its own
    protected void setModuleFlag(boolean flag) {
        this.moduleFlag = flag;
    }

    // errors are reported
    protected boolean shouldReport(Throwable t) {
        // Subclasses may return false to keep an error from being reported.
        return true;
    }
}
