package app.diagram;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Constructor;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RegistryTest {
    private static <T> T make(Class<T> c) throws Exception {
        // getDeclaredConstructor with setAccessible also reaches a no-arg constructor that is not
        // public
        Constructor<T> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    // 001-7: a registered router hands out its bindings and can be attached to edges
    @Test
    void connectorRegistryRegistersGetsAndAttaches() {
        ConnectorRegistry r = new ConnectorRegistry(new RegistryAccess());
        // the default bindings already hold a PathCalculator and a BendHandler, as register
        // demands both
        Map m = r.defaultBindings();
        EdgePainter painter = new EdgePainter();
        m.put(EdgePainter.class, painter);
        RoutedEdge[] attached = new RoutedEdge[1];
        m.put(AttachListener.class, (AttachListener)e -> attached[0] = e);
        r.register("fancy", m);
        assertSame(painter, r.get("fancy", EdgePainter.class));
        assertNull(r.get("other", EdgePainter.class));
        RoutedEdge edge = new RoutedEdge();
        r.attach(edge, "fancy");
        assertSame(edge, attached[0]);
        assertEquals("fancy", edge.getRouterName());
        // attaching counts as exactly one configuration change on the edge
        assertEquals(1, edge.getConfigurationChanges());
    }

    @Test
    void routersNeedAPathCalculatorAndABendHandler() {
        ConnectorRegistry r = new ConnectorRegistry(new RegistryAccess());
        Map m = r.defaultBindings();
        m.remove(PathCalculator.class);
        assertEquals("Need PathCalculator instance!", assertThrows(IllegalArgumentException.class, () -> r.register("x", m)).getMessage());
        Map n = r.defaultBindings();
        n.remove(BendHandler.class);
        assertEquals("Need BendHandler instance!", assertThrows(IllegalArgumentException.class, () -> r.register("x", n)).getMessage());
        // an unregistered router name cannot be attached
        assertThrows(IllegalArgumentException.class, () -> r.attach(new RoutedEdge(), "unknown"));
    }

    @Test
    void portConfigsApplySharedConfigsAndRejectUnknownNames() throws Exception {
        NodePortConfigs c = make(NodePortConfigs.class);
        Map m = c.createMap();
        PortShape shape = new PortShape() { };
        m.put(PortShape.class, shape);
        c.register("round", m);
        NodePort p = new NodePort();
        c.applyConfig(p, "round");
        assertEquals("round", p.getConfigName());
        assertSame(shape, c.lookup("round", PortShape.class));
        assertTrue(c.getConfigNames().contains("round"));
        assertEquals("NodePort configuration does not exist: \"none\"",
                     assertThrows(IllegalArgumentException.class, () -> c.applyConfig(p, "none")).getMessage());
    }

    @Test
    void realizerRegistryAppliesConfigsAndRejectsUnknownNames() throws Exception {
        NodeRealizerRegistry r = make(NodeRealizerRegistry.class);
        Map m = r.createMap();
        int[] applied = new int[1];
        m.put(RealizerPainter.class, (RealizerPainter)n -> applied[0]++);
        r.define("box", m);
        RealizedNode node = new RealizedNode();
        r.setConfig(node, "box");
        // setting the same name twice runs the painter only once
        r.setConfig(node, "box");
        assertEquals(1, applied[0]);
        assertEquals("box", node.getConfigName());
        assertThrows(IllegalArgumentException.class, () -> r.setConfig(node, "none"));
        r.removeConfig("box");
        // removing the only config leaves no names
        assertTrue(r.getNames().isEmpty());
    }
}
