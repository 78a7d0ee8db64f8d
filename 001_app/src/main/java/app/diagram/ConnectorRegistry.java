package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named {@link RouterConfig} instances. Each configuration binds
 * interface classes to the implementations used by the edges it is attached to.
 */
public final class ConnectorRegistry
{
    //////
    // Fields
    //////

    /** The default router configuration, holding only a bend handler and a
     * path calculator. {@link #getDefaultRouter()} hands out this very instance. */
    private final RouterConfig defaultRouter = new RouterConfig("DEFAULT");
    {
        // An instance initializer runs before the constructor body, so each registry gets its own
        // default router. It has only the two bindings that register() insists on.
        defaultRouter.bendHandler = new DefaultBendHandler();
    	defaultRouter.pathCalculator = new DefaultPathCalculator();
    }

    /** Name-to-router mapping. */
    Map routers;
    /** The set of router names in this registry. */
    Set routerNames;

    //////
    // Constructors
    //////

    /**
     * No-argument constructor.
     */
    private ConnectorRegistry()
    {
        super();
        
        routers = new HashMap();
        // This is a live read-only view of the map's keys. Later registrations and removals show
        // through it, but callers cannot change it.
        routerNames = Collections.unmodifiableSet(routers.keySet());
    }

    /**
     * Package-level constructor taking an access marker.
     */
    ConnectorRegistry(RegistryAccess access)
    {
        // The parameter is never read. Requiring it only limits who can create a registry.
        this();
    }

    //////
    // Methods
    //////

    /**
     * Create the default set of bindings: a bend handler and a path calculator.
     * Callers can use this as a starting point and add further bindings.
     * 
     * @return a new mapping of interfaces to default router instances. These instances are new each time and are not expected
     *         to be shared by the caller.
     */
    public Map defaultBindings() {
        // Every call builds new instances, so changes to one returned map never reach another.
        // These are the two bindings that register() requires.
        Map map = new HashMap();
        map.put(BendHandler.class, new DefaultBendHandler());
        map.put(PathCalculator.class, new DefaultPathCalculator());
        return map;
    }
    
    /**
     * Add a named router instance.
     * 
     * @param routerName The name used to identify the router.
     * @param bindings A Map from interface classes to instances that implement the respective interface. E.g. a Map
     *            from EdgeStateHandler.class to an instance of an EdgeStateHandler implementation.
     * @throws IllegalArgumentException if no PathCalculator or no BendHandler is bound.
     */
    public void register(String routerName, Map bindings)
    {
        // The config is built and checked before it is stored. If a check fails, the map is
        // untouched and any router already under this name stays.
        RouterConfig router = new RouterConfig(routerName);
        // Add the bindings to the router.

        router.painter = (EdgePainter) bindings.get(EdgePainter.class);
        // A key that is absent yields null and leaves that slot empty. A value of the wrong type
        // throws ClassCastException here, before the required checks below.
        router.hitTest = (EdgeHitTest) bindings.get(EdgeHitTest.class);
        router.intersectionTest = (EdgeIntersectionTest) bindings.get(EdgeIntersectionTest.class);
        router.boundsCalculator = (EdgeBoundsCalculator) bindings.get(EdgeBoundsCalculator.class);
        router.selectionHandler = (SelectionHandler) bindings.get(SelectionHandler.class);
        router.pathCalculator = (PathCalculator) bindings.get(PathCalculator.class);
        router.initializer = (EdgeInitializer) bindings.get(EdgeInitializer.class);
        router.arrowPainter = (ArrowPainter) bindings.get(ArrowPainter.class);
        router.bendPainter = (BendPainter) bindings.get(BendPainter.class);
        router.handlePainter = (HandlePainter) bindings.get(HandlePainter.class);
        router.bendHandler = (BendHandler) bindings.get(BendHandler.class);
        router.copier = (EdgeCopier) bindings.get(EdgeCopier.class);
        router.portPainter = (PortPainter) bindings.get(PortPainter.class);
        router.attachListener = (AttachListener) bindings.get(AttachListener.class);
        router.stateHandler = (EdgeStateHandler) bindings.get(EdgeStateHandler.class);
        router.labelHandler = (LabelHandler) bindings.get(LabelHandler.class);

        // These checks run only after every cast has succeeded.
        if(router.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        
        if(router.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // This replaces any router already registered under the name. Edges attached to the old
        // config keep it until they are attached again.
        routers.put(routerName, router);
    }

    /**
     * Get the named router.
     * 
     * @param routerName The name of the router to get.
     * @param clazz The interface of the router whose instance we need.
     * @return An instance of clazz bound to the named router. Returns null if the named router does not exist or if
     *         there is no instance of clazz associated with the router.
     */
    public Object get(String routerName, Class clazz) {
      RouterConfig router = (RouterConfig)routers.get(routerName);
      if(router == null)
        return null;
      
      // Keys match by identity, so only the exact interface classes resolve. A subclass or any
      // other class returns null.
      if(clazz == EdgePainter.class)
        return router.painter;
      else if(clazz == EdgeHitTest.class)
        return router.hitTest;
      else if(clazz == EdgeIntersectionTest.class)
        return router.intersectionTest;
      else if(clazz == EdgeBoundsCalculator.class)
        return router.boundsCalculator;
      else if(clazz == SelectionHandler.class)
        return router.selectionHandler;
      else if(clazz == PathCalculator.class)
        return router.pathCalculator;
      else if(clazz == EdgeInitializer.class)
        return router.initializer;
      else if(clazz == ArrowPainter.class)
        return router.arrowPainter;
      else if(clazz == BendPainter.class)
        return router.bendPainter;
      else if(clazz == HandlePainter.class)
        return router.handlePainter;
      else if(clazz == BendHandler.class)
        return router.bendHandler;
      else if(clazz == EdgeCopier.class)
        return router.copier;
      else if(clazz == PortPainter.class)
        return router.portPainter;
      else if(clazz == AttachListener.class)
        return router.attachListener;
      else if(clazz == EdgeStateHandler.class)
        return router.stateHandler;
      else if(clazz == LabelHandler.class)
        return router.labelHandler;
      else
        return null;
    }

    /**
     * Get the default router.
     */
    RouterConfig getDefaultRouter()
    {
        // Every caller gets this same instance, so changes to it affect all of them. It is not in
        // the map, so it is not listed by name and cannot be attached by name.
        return defaultRouter;
    }

    /**
     * Attach the named router configuration to an edge.
     * 
     * @param edge The edge to attach to.
     * @param routerName The name of the router to attach.
     * @throws IllegalArgumentException if no router with that name exists.
     */
    public void attach(RoutedEdge edge, String routerName)
    {
        RouterConfig router = (RouterConfig) routers.get(routerName);

        if (null == router)
        {
            // An unknown name fails with no message, and the edge keeps its current config.
            throw new IllegalArgumentException();
        }

        // Comparison is by identity. Attaching a config the edge already has does nothing, and
        // neither the listener nor configurationChanged runs.
        if (RoutedEdge.getRouterConfig(edge) != router)
        {
            RoutedEdge.setRouterConfig(edge, router);

            // Let the newly attached configuration react to the edge.
            if (RoutedEdge.getRouterConfig(edge).attachListener != null)
            {
                // The listener sees the edge with the new config already set, before the edge is
                // told its configuration changed.
                RoutedEdge.getRouterConfig(edge).attachListener.attached(edge);
            }
            edge.configurationChanged();
        }
    }

    /**
     * @return the set of router names in this registry.
     */
    public Set getRouterNames()
    {
        return this.routerNames;
    }

    /**
     * Remove a named router instance from the registry.
     * 
     * @param routerName The name used to identify the router.
     */
    public void remove(String routerName)
    {
        // Removing a name has no effect on edges that already use that config. An unknown name is
        // ignored.
        routers.remove(routerName);
    }
}
