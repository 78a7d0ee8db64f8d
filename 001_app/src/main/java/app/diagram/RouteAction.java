/*
 * A Swing action that reroutes all edges of a workspace through its own EdgeRouter.
 * actionPerformed resolves the target workspace from the event, falling back to the one given at
 * construction, and hands it to reroute. reroute wraps the routing in a begin/end change bracket
 * on the workspace's NodeMover before refreshing. The protected store, restore, apply, get and set
 * methods only forward to the router, so subclasses can override a single step while the router
 * does the work.
 */
package app.diagram;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import app.model.EdgeList;
import app.model.NodeList;

/**
 * This class provides an action to apply routing 
 * to a {@link Workspace} through an {@link EdgeRouter}.
 */
public class RouteAction extends AbstractAction
{
    //~ Instance fields ----------------------------------------------------

    private Workspace workspace;
	private EdgeRouter router;
    
    //~ Constructors -------------------------------------------------------

    /**
     *  Creates a new instance of RouteAction.
     *
     *  @param workspace the Workspace on which to perform the routing
     */
    public RouteAction(Workspace workspace)
    {
        this.workspace = workspace;
		// Each action owns one router, which is handed this action; every forwarding method below
		// goes through this same instance.
		router = new EdgeRouter(this);
    }

    //~ Methods ------------------------------------------------------------

    /**
     *  Reroutes the workspace resolved from the event.
     *
     *  @param e action event
     */
    public void actionPerformed(ActionEvent e)
    {
    	// The local variable shadows the field; if no workspace can be resolved, the action does
    	// nothing.
    	Workspace workspace = getWorkspace(e);
        if (workspace != null)
        {
            reroute(workspace);
            workspace.getNodeMover().update();
        }
    }
    
    public void reroute(Workspace workspace) {
		NodeMover mover = workspace.getNodeMover();
        mover.beginChange();
		// endChange sits in finally so each beginChange is matched even when routing throws;
		// refresh and update run only after a normal return.
		try { 
			router.route(mover);
		}
		finally {
	        mover.endChange(); 
		}
        workspace.refresh();
        mover.update();
    }
    
	protected void storeRoutes(NodeMover mover, EdgeList routes, NodeList osettings,
			Map normalEdgeRoutersPerFamily, Map rootEdgeRoutersPerNodeClass) {
		this.router.storeRoutes(mover, routes, osettings, normalEdgeRoutersPerFamily, rootEdgeRoutersPerNodeClass);
	}

	protected EdgeList getRoutes(NodeMover mover) {
		return this.router.getRoutes(mover);
	}

	protected NodeList getSettings(NodeMover mover) {
		return this.router.getSettings(mover);
	}

	protected void restoreRoutes(NodeMover mover, EdgeList routes,
			NodeList oselectedMovers, Map normalEdgeRoutersPerFamily,
			Map rootEdgeRoutersPerNodeClass) {
		this.router.restoreRoutes(mover, routes, oselectedMovers, normalEdgeRoutersPerFamily, rootEdgeRoutersPerNodeClass);
	}
    
	protected void applyRoutes(NodeMover mover, EdgeList croutes,
			NodeList cclosestNodes, Map normalEdgeRouters,
			Map rootEdgeRouters) {
		this.router.applyRoutes(mover, croutes, cclosestNodes);
	}

	protected void applyEdges(NodeMover mover2, List cedgesInBody,
			List crootEdges, Map normalEdgeRouters, Map rootEdgeRouters) {
		this.router.applyEdges(mover2, cedgesInBody, crootEdges, normalEdgeRouters, rootEdgeRouters);
	}
	
	protected List getEdges(NodeMover mover) {
		return this.router.getEdges(mover);
	}
	
	protected List getNodes(NodeMover mover) {
		return this.router.getNodes(mover);
	}
	
	protected void restoreEdges(NodeMover mover2, List edgesInBody,
			List rootEdges, Map c, Map normalEdgeRouters) {
		this.router.restoreEdges(edgesInBody, rootEdges);
	}
	
	protected void setEdges(NodeMover mover, List edgesInBody, List rootEdges,
			Map affectedNodeClasses, Map affectedEdgeClasses) {
		this.router.setEdges(mover, edgesInBody, rootEdges);
	}

    /**
     * Overridable so subclasses can change how the target workspace is chosen for an event.
     */
    protected Workspace getWorkspace(ActionEvent e)
    {
        return ActionUtil.resolveWorkspace(
            e, workspace);
    }
}
