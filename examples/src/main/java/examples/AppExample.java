package examples;

import app.diagram.AreaZoomMode;
import app.diagram.DiagramView;
import app.diagram.GraphView;
import app.diagram.LayeredPainter;
import app.diagram.NodeMover;
import app.geom.Point;
import app.graph.ModelNode;
import app.layout.CompositeLayouter;
import app.layout.CoreLayout;
import app.layout.Graph;
import app.route.Direction;
import graphml.export.GraphMLWriter;
import graphml.export.JpgGraphMLWriter;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.SwingUtilities;

/**
 * The graph-drawing library of 001_app: builds a diagram graph and runs a handful of its jobs on it.
 * Most of the library's classes are package-private, as the library ships them; they are reached
 * here by reflection, the way their own package would call them.
 */
public class AppExample {
    public static void main(String[] args) throws Exception {
        // a diagram graph with three nodes and two edges
        NodeMover g = new NodeMover();
        ModelNode a = g.createNode(0, 0, 40, 30);
        ModelNode b = g.createNode(120, 0, 40, 30);
        ModelNode c = g.createNode(60, 90, 40, 30);
        app.graph.Edge ab = g.createEdge(a, b);
        g.createEdge(b, c);

        // 001-1: GraphMLWriter writes the graph to its file: URL; JpgGraphMLWriter takes QUALITY 75 as 0.75
        Path dir = Files.createTempDirectory("app-example");
        GraphMLWriter writer = new GraphMLWriter();
        writer.setNodeMover(g);
        writer.setUrl(dir.resolve("diagram.graphml").toUri().toURL());
        call(writer, "writeGraph");
        System.out.println("== GraphMLWriter output");
        System.out.print(Files.readString(dir.resolve("diagram.graphml")));
        g.setCurrentView(new DiagramView(g));
        JpgGraphMLWriter jpg = new JpgGraphMLWriter();
        jpg.setNodeMover(g);
        jpg.setUrl(dir.resolve("diagram.jpg").toUri().toURL());
        call(jpg, "writeGraph");
        BufferedImage exported = ImageIO.read(dir.resolve("diagram.jpg").toFile());
        System.out.println("== JpgGraphMLWriter: quality " + call(jpg.getHandler(), "getQuality") + ", "
                           + Files.size(dir.resolve("diagram.jpg")) + " bytes of JPEG, " + exported.getWidth() + " x "
                           + exported.getHeight() + " (the graph's bounds and a margin of 15); inside node a at (35,30) "
                           + rgb(exported.getRGB(35, 30)) + ", node b at (155,30) " + rgb(exported.getRGB(155, 30))
                           + ", node c at (95,120) " + rgb(exported.getRGB(95, 120)));

        // 001-6: the layered painter paints a selected node and edge highlighted
        g.setSelected(a, true);
        g.setSelected(ab, true);
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        new LayeredPainter().paint(picture.createGraphics(), g);
        System.out.println("== LayeredPainter, node a and edge a-b selected: node a at (20,15) " + rgb(picture.getRGB(20, 15))
                           + ", beside edge a-b at (80,16) " + rgb(picture.getRGB(80, 16)) + "; node c (not selected) at (80,105) "
                           + rgb(picture.getRGB(80, 105)));

        // 001-1: with node a selected, SELECTION_PAINTING off gives the picture without the selection, on the highlight
        jpg.setUrl(dir.resolve("selection-off.jpg").toUri().toURL());
        call(jpg, "writeGraph");
        jpg.getOptions().set("SELECTION_PAINTING", true);
        jpg.setUrl(dir.resolve("selection-on.jpg").toUri().toURL());
        call(jpg, "writeGraph");
        byte[] off = Files.readAllBytes(dir.resolve("selection-off.jpg"));
        byte[] on = Files.readAllBytes(dir.resolve("selection-on.jpg"));
        System.out.println("== JpgGraphMLWriter, node a selected: SELECTION_PAINTING off " + off.length + " bytes (the same as with nothing"
                           + " selected: " + Arrays.equals(off, Files.readAllBytes(dir.resolve("diagram.jpg"))) + "), node a at (35,30) "
                           + rgb(ImageIO.read(dir.resolve("selection-off.jpg").toFile()).getRGB(35, 30)) + "; on " + on.length
                           + " bytes, node a " + rgb(ImageIO.read(dir.resolve("selection-on.jpg").toFile()).getRGB(35, 30))
                           + "; the two differ: " + !Arrays.equals(off, on));
        g.unselectAll();

        // 001-2: a zoom-in action multiplies the zoom by 1.25 within the limits; zoom out halves it
        GraphView view = new GraphView(g);
        view.setSize(400, 300);
        view.setZoom(1.6);
        Object control = make("app.diagram.ZoomControl", view, 0.25, 1.8);
        Object zoomIn = make("app.diagram.ZoomAction", control, 1.25, null);
        call(zoomIn, "actionPerformed", (Object)null);
        System.out.println("== ZoomAction: 1.6 x 1.25 limited to 1.8 gives " + view.getZoom());
        call(make("app.diagram.ZoomOutAction", view, "Zoom Out"), "actionPerformed", (Object)null);
        System.out.println("== ZoomOutAction: gives " + view.getZoom());

        // 001-2: a rectangle dragged in the area-zoom mode over the graph's bounds, (0,0)-(160,120): the view zooms to it
        AreaZoomMode areaZoom = new AreaZoomMode();
        areaZoom.setView(view);
        areaZoom.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 150, 1, false));
        areaZoom.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 344, 258, 1, false));
        System.out.println("== AreaZoomMode: dragged from (200,150) to (344,258) in the 400 x 300 view at zoom 0.9, centre (0,0): zoom "
                           + view.getZoom() + ", centre (" + view.getCenter().getX() + "," + view.getCenter().getY() + ")");
        view.setZoom(0.9);

        // 001-3: a pan animation's frames move the view centre from (0,0) to (100,50), where it stays when it ends
        view.setCenter(0, 0);
        Object pan = make("app.diagram.PanAnimation", new Point(100, 50), view, null, 1000L, null);
        call(pan, "begin");
        System.out.print("== PanAnimation frames:");
        for (double t = 0; t <= 1.0; t += 0.25) {
            call(pan, "update", t);
            System.out.print(" " + t + "->(" + view.getCenter().getX() + "," + view.getCenter().getY() + ")");
        }
        call(pan, "finish");
        System.out.println(" finished->(" + view.getCenter().getX() + "," + view.getCenter().getY() + ")");

        // 001-3: the view paints its graph; an image transition's last frame is its snapshot, shown as the view's overlay
        BufferedImage shown = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        view.paint(shown.createGraphics());
        System.out.println("== GraphView at zoom " + view.getZoom() + ", centre (100,50), painted: " + painted(shown)
                           + " non-blank pixels, node c at (182,199) " + rgb(shown.getRGB(182, 199)));
        Object transition = make("app.diagram.ImageTransitionAnimation", make("app.diagram.AnimationContext", view), g,
                                 (app.geom.ValueOutput)() -> 0, (app.geom.ValueInput)p -> { }, false, null, 100L, null, view);
        call(transition, "begin");
        call(transition, "update", 1.0);
        g.getRealizer(c).setLocation(1000, 1000);
        view.paint((shown = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB)).createGraphics());
        System.out.print("== ImageTransitionAnimation: node c moved away, the last frame (the view's snapshot) still shows it at (182,199) "
                         + rgb(shown.getRGB(182, 199)));
        call(transition, "finish");
        view.paint((shown = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB)).createGraphics());
        System.out.println("; after the animation " + rgb(shown.getRGB(182, 199)));
        g.getRealizer(c).setLocation(60, 90);

        // 001-5: the page set up as landscape, then the view printed: to a PostScript stream, and drawn onto an image
        PrintJob job = new PrintJob();
        Object printContext = make("app.diagram.PrintContext", job);
        call(make("app.diagram.PrintController", printContext), "pageSetup");
        SwingUtilities.invokeAndWait(() -> { });
        call(make("app.diagram.PrintAction", printContext, view), "actionPerformed", (Object)null);
        for (long end = System.currentTimeMillis() + 10000; !(Boolean)call(printContext, "isCompleted", printContext)
                                                            && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            SwingUtilities.invokeAndWait(() -> { });
        }
        System.out.println("== PrintAction: a page of " + job.page.getWidth() + " x " + job.page.getHeight() + " points, "
                           + job.postScript.size() + " bytes of PostScript; the page drawn onto an image has " + painted(job.page)
                           + " non-blank pixels, node a at (200,190) " + rgb(job.page.getRGB(200, 190)));

        // 001-4: edits through the edit history, undone and redone: a recorder's flag, and edge a-b taken out and put back
        Object recorder = make("app.diagram.Recorder");
        call(recorder, "setFlag", true);
        Object history = make("app.diagram.EditHistory");
        call(history, "addEdit", make("app.diagram.UndoEdit", history, recorder));
        call(recorder, "setFlag", false);
        call(history, "undo");
        System.out.print("== UndoEdit: flag true when made, then set false; after undo " + call(recorder, "getFlag"));
        call(history, "redo");
        System.out.println(", after redo " + call(recorder, "getFlag"));
        g.removeEdge(ab);
        call(history, "addEdit", make("app.diagram.EdgeRemovalEdit", g, ab));
        System.out.print("== EdgeRemovalEdit of edge a-b: edges after the removal " + g.edgeCount());
        call(history, "undo");
        System.out.print(", after undo " + g.edgeCount());
        call(history, "redo");
        System.out.println(", after redo " + g.edgeCount());

        // 001-7: a router registry hands out what a named router binds, and refuses a router without a path calculator
        Object registry = make("app.diagram.ConnectorRegistry", make("app.diagram.RegistryAccess"));
        Map bindings = (Map)call(registry, "defaultBindings");
        call(registry, "register", "orthogonal", bindings);
        Object calculator = call(registry, "get", "orthogonal", Class.forName("app.diagram.PathCalculator"));
        System.out.println("== ConnectorRegistry: 'orthogonal' path calculator is a " + calculator.getClass().getSimpleName()
                           + "; routers: " + call(registry, "getRouterNames"));
        bindings.remove(Class.forName("app.diagram.PathCalculator"));
        try {
            call(registry, "register", "broken", bindings);
        } catch (IllegalArgumentException e) {
            System.out.println("== ConnectorRegistry without a path calculator: IllegalArgumentException: " + e.getMessage());
        }

        // 001-10: a tally absorbs the smaller of two matching slot blocks and keeps the rest as its block
        Object owner = new Object();
        Class<?> side = Class.forName("app.route.plan.Side");
        Object top = side.getEnumConstants()[0]; // TOP
        Object tally = make("app.route.plan.Tally", 0);
        call(tally, "absorb", make("app.route.plan.SlotBlock", owner, null, top, 3));
        call(tally, "absorb", make("app.route.plan.SlotBlock", owner, null, top, 5));
        System.out.println("== Tally: 3 against 5 counts " + call(tally, "getCount") + " and keeps a block of "
                           + call(call(tally, "getBlock"), "getSlotCount"));
        Object network = make("app.route.plan.Network",
                              make("app.route.plan.RoutingModel", make("app.route.plan.Partition", new app.geom.Rect(0, 0, 100, 40))),
                              make("app.route.plan.Planner", make("app.route.plan.RouteSettings", make("app.route.plan.CostWeights", 5.0, 1.0))));
        Object context = make("app.route.plan.RoutingContext", null, network);
        System.out.println("== RoutingContext: cell size of a 100 x 40 partition is " + call(context, "getCellSize"));
        try {
            call(context, "getRequest");
        } catch (IllegalStateException e) {
            System.out.println("== RoutingContext before a request: IllegalStateException: " + e.getMessage());
        }

        // 001-10: two routes joined: the first ends heading east in cell a, the second starts in cell c, with cell b between
        Object[] cells = new Object[4];
        Object cellNeighbours = make("app.route.plan.NeighborCache");
        for (int i = 0; i < cells.length; i++) {
            cells[i] = make("app.route.plan.Cell", "abcd".substring(i, i + 1), 10.0 * i, 0.0, 10.0 * i + 10, 10.0);
            if (i > 0) {
                call(cellNeighbours, "connect", cells[i - 1], cells[i]);
            }
        }
        Object joined = join(context, cellNeighbours, cells[0], cells[2], cells[3]);
        System.out.println("== Route.build across the gap: " + call(joined, "arcCount") + " arcs" + joined + "; cost " + call(joined, "getCost"));
        // 001-10: a join that needs a turn: the first route ends heading east in cell e, directly below cell a where the second starts
        Object e = make("app.route.plan.Cell", "e", 0.0, 10.0, 10.0, 20.0);
        call(cellNeighbours, "connect", cells[0], e);
        Object turned = join(context, cellNeighbours, e, cells[0], cells[1]);
        StringBuilder headings = new StringBuilder();
        for (int i = 0; i < (Integer)call(turned, "arcCount"); i++) {
            headings.append(" ").append(call(call(turned, "getArc", i), "getDirection"));
        }
        System.out.println("== Route.build with a turn: " + call(turned, "arcCount") + " arcs" + turned + "; headings" + headings);

        // 001-9: a composite layouter runs its layouters in order on the same layout graph
        Graph lg = new Graph();
        ModelNode[] row = {lg.createNode(), lg.createNode(), lg.createNode()};
        CompositeLayouter composite = new CompositeLayouter();
        composite.add(new CoreLayout() {
            public boolean canLayout(Graph graph) {
                return true;
            }

            // in a row, 60 apart
            public void doLayout(Graph graph) {
                for (int i = 0; i < graph.nodeCount(); i++) {
                    graph.setBox(graph.getNodeArray()[i], 60 * i, 0, 40, 30);
                }
            }
        });
        composite.add(new CoreLayout() {
            public boolean canLayout(Graph graph) {
                return true;
            }

            // every other node moves down by 50
            public void doLayout(Graph graph) {
                for (int i = 1; i < graph.nodeCount(); i += 2) {
                    ModelNode n = graph.getNodeArray()[i];
                    graph.setLocation(n, graph.getX(n), graph.getY(n) + 50);
                }
            }
        });
        System.out.print("== CompositeLayouter: canLayout " + composite.canLayout(lg) + ", positions");
        composite.doLayout(lg);
        for (ModelNode n : row) {
            System.out.print(" " + n + "=(" + lg.getX(n) + "," + lg.getY(n) + ")");
        }
        System.out.println();
    }

    /**
     * A printer job whose dialogs give the user's answers (print; a landscape page), printing through the JDK's
     * PostScript printer job into a stream, and onto an image of the page.
     */
    static class PrintJob extends PrinterJob {
        final ByteArrayOutputStream postScript = new ByteArrayOutputStream();
        Printable printable;
        PageFormat format;
        BufferedImage page;

        public void setPrintable(Printable p) {
            setPrintable(p, defaultPage());
        }

        public void setPrintable(Printable p, PageFormat f) {
            printable = p;
            format = f;
        }

        public void setPageable(Pageable document) {
            throw new UnsupportedOperationException();
        }

        public boolean printDialog() {
            return true;
        }

        public PageFormat pageDialog(PageFormat page) {
            PageFormat f = (PageFormat)page.clone();
            f.setOrientation(PageFormat.LANDSCAPE);
            return f;
        }

        public PageFormat defaultPage(PageFormat page) {
            return (PageFormat)page.clone();
        }

        public PageFormat validatePage(PageFormat page) {
            return page;
        }

        public void print() throws PrinterException {
            PrinterJob ps = PrinterJob.getPrinterJob();
            ps.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(postScript));
            ps.setPrintable(printable, format);
            ps.print();
            page = new BufferedImage((int)format.getWidth(), (int)format.getHeight(), BufferedImage.TYPE_INT_ARGB);
            printable.print(page.createGraphics(), format, 0);
        }

        public void setCopies(int copies) {
        }

        public int getCopies() {
            return 1;
        }

        public String getUserName() {
            return System.getProperty("user.name");
        }

        public void setJobName(String jobName) {
        }

        public String getJobName() {
            return "app";
        }

        public void cancel() {
        }

        public boolean isCancelled() {
            return false;
        }
    }

    // Route.build of two routes: one arc heading east in cell last, then one from cell start into cell next
    private static Object join(Object context, Object neighbours, Object last, Object start, Object next) throws Exception {
        Object[] sides = Class.forName("app.route.plan.Side").getEnumConstants(); // TOP, RIGHT, BOTTOM, LEFT
        Object end = make("app.route.plan.Arc", last);
        call(end, "setDirection", Direction.EAST);
        call(end, "setInterval", call(last, "getBorder", sides[1]));
        call(end, "setMove", make("app.route.plan.Move", null, last, null, call(last, "getBorder", sides[1]), Direction.EAST, Direction.EAST, 0));
        Object first = make("app.route.plan.Arc", start);
        Object second = make("app.route.plan.Arc", next);
        call(second, "setPrevious", first);
        call(second, "setDirection", Direction.EAST);
        call(second, "setInterval", call(next, "getBorder", sides[3]));
        call(second, "setMove", make("app.route.plan.Move", null, next, null, null, Direction.EAST, Direction.EAST, 0));
        Object plan = make("app.route.plan.RoutingPlan", make("app.route.plan.RouteSettings", make("app.route.plan.CostWeights", 5.0, 2.0)));
        for (Object route : new Object[]{make("app.route.plan.Route", Arrays.asList(end), 0.0), make("app.route.plan.Route", Arrays.asList(first, second), 0.0)}) {
            Object request = make("app.route.plan.Request", make("app.route.plan.Terminal", (Object)null), make("app.route.plan.Terminal", (Object)null), null);
            call(call(request, "getResult"), "setRoute", route);
            ((List)call(plan, "getRequests")).add(request);
        }
        return call(make("app.route.plan.Route", new ArrayList(), 0.0), "build", plan, context, neighbours);
    }

    private static int painted(BufferedImage img) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                n += img.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    private static String rgb(int pixel) {
        return pixel == 0 ? "blank" : "rgb(" + (pixel >> 16 & 0xFF) + "," + (pixel >> 8 & 0xFF) + "," + (pixel & 0xFF) + ")";
    }

    // makes an instance of the named class through its constructor with as many parameters as arguments
    static Object make(String className, Object... args) throws Exception {
        for (Constructor<?> k : Class.forName(className).getDeclaredConstructors()) {
            if (k.getParameterCount() == args.length && fits(k.getParameterTypes(), args)) {
                k.setAccessible(true);
                return unwrap(() -> k.newInstance(args));
            }
        }
        throw new NoSuchMethodException(className);
    }

    // calls the named method with as many parameters as arguments, looking up the class hierarchy
    static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return unwrap(() -> m.invoke(target, args));
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        return t == int.class ? Integer.class : t == long.class ? Long.class : t == double.class ? Double.class
            : t == boolean.class ? Boolean.class : t == float.class ? Float.class : t == byte.class ? Byte.class : Object.class;
    }

    interface Call {
        Object run() throws Exception;
    }

    // rethrows what the called code threw
    private static Object unwrap(Call call) throws Exception {
        try {
            return call.run();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception)e.getCause();
            }
            throw (Error)e.getCause();
        }
    }
}
