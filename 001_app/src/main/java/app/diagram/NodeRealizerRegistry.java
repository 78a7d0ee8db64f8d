package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.diagram.container.ContainerRealizer;

/**
 * This class enables us to manage more than one realizer configuration
 * of a given type of realized nodes.
 */
public final class NodeRealizerRegistry
{
  
  private final RealizerConfig defaultConfig;
  /**
   * Keyed by configuration name; define replaces any existing entry with the same name.
   */
  Map configs;
  final Set names;
  
  
  private NodeRealizerRegistry()
  {
    // Kept outside configs, so it never appears in getNames and getConfig cannot find it.
    defaultConfig = new RealizerConfig("DEFAULT"); //$NON-NLS-1$
    configs = new HashMap();
    // Live read-only view of the keys, so it reflects later define and removeConfig calls.
    names = Collections.unmodifiableSet(configs.keySet());
  }
  
  /**
   * Returns a fresh empty map for the caller to fill with class-to-object entries before calling
   * define.
   */
  public Map createMap()
  {
    return new HashMap();
  }

  /**
   * Defines the given set of objects as one configuration of GenericNodeRealizers.
   * @param ownerKey the name of the configuration
   * @param objectMap a map from class to object, containing the objects defining
   *  the configuration. The class is the key for identifying the type of the
   *  realizer instances. Must not be <code>null</code>.
   */
  public void define(String ownerKey, Map objectMap)
  {
    // Nodes that already hold an earlier config of this name keep that instance until setConfig is
    // called again.
    RealizerConfig config = createConfig(ownerKey, objectMap);
    configs.put(ownerKey, config);
  }
  /**
   * Retrieves the object stored for the given realizer class in the given configuration.
   * @param ownerKey the configuration
   * @return the stored object or <code>null</code>.
   */
  public Object getValue(String ownerKey, Class key)
  {
    RealizerConfig config = (RealizerConfig) configs.get(ownerKey);
    if (config != null) {
      // Classes are matched by identity, so a subclass key or an unknown class yields null, as
      // does an unknown configuration name.
      if (key == ShapeRealizer.class) {
        return config.shapeRealizer;
      }
      else if (key == LabelRealizer.class) {
        return config.labelRealizer;
      }
      else if (key == PortRealizer.class) {
        return config.portRealizer;
      }
      else if (key == BorderRealizer.class) {
        return config.borderRealizer;
      }
      else if (key == FillRealizer.class) {
        return config.fillRealizer;
      }
      else if (key == ImageRealizer.class) {
        return config.imageRealizer;
      }
      else if (key ==  GroupRealizer.class) {
        return config.groupRealizer;
      }
      else if (key == ArrowRealizer.class) {
        return config.arrowRealizer;
      }
      else if (key == SelectionRealizer.class) {
        return config.selectionRealizer;
      }
      else if (key ==  ShadowRealizer.class) {
        return config.shadowRealizer;
      }
      else if (key == TooltipRealizer.class) {
        return config.tooltipRealizer;
      }
      else if (key == ContainerRealizer.class) {
        return config.containerRealizer;
      }
      else if (key == ModelRealizer.class) {
        return config.modelRealizer;
      }
      else if (key == RealizerPainter.class) {
        return config.realizerPainter;
      }
      else if (key ==  ConnectionRealizer.class) {
        return config.connectionRealizer;
      }
      else if (key == HighlightRealizer.class) {
        return config.highlightRealizer;
      }
      else if (key ==  ClipRealizer.class) {
        return config.clipRealizer;
      }
    }
    return null;
  }
  
  RealizerConfig getDefaultConfig()
  {
    return defaultConfig;
  }

  RealizerConfig getConfig(String name)
  {
    final RealizerConfig result = (RealizerConfig) configs.get(name);
    // Unknown names fail here, before setConfig touches the node.
    if (result == null) {
      throw new IllegalArgumentException("Given configuration for GenericNodeRealizer" //$NON-NLS-1$
          + " does not exist: \"" + name + "\""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return result;
  }

  /**
   * Assigns the named configuration to the given node and reapplies it if it changed.
   * @param node
   * @param configName
   */
  public void setConfig(RealizedNode node, String configName)
  {
    final RealizerConfig config = getConfig(configName);
    // Identity check: setting the same config again does not reapply, but a redefined name is a
    // new instance and does.
    if (node.config != config) {
      node.config = config;
      apply(node);
    }
  }

  /**
   * @return an unmodifiable set of Strings, each of which is the name of a
   * configuration
   */
  public Set getNames() {
    return names;
  }
  
  /**
   * Removes the named configuration.
   */
  public void removeConfig(String configName)
  {
    configs.remove(configName);
  }
  

  static void apply(RealizedNode node)
  {
    RealizerPainter painter = node.config.realizerPainter;
    // The painter is optional; without one the node is still updated and refreshed.
    if (painter != null) {
      painter.apply(node);
    }
    node.updateConfig();
    node.refresh();
  }

  static void configure(RealizedNode node, String owner, Map objectMap)
  {
    // This config is not registered, so it is absent from getNames and cannot be reached by name.
    node.config = createConfig(owner, objectMap);
    apply(node);
  }
  
  private static RealizerConfig createConfig(String owner, Map objectMap)
  {
    final RealizerConfig config = new RealizerConfig(owner);
    // Classes missing from the map leave their field null; a value of the wrong type throws
    // ClassCastException.
    config.shapeRealizer = (ShapeRealizer) objectMap.get(ShapeRealizer.class);
    config.labelRealizer = (LabelRealizer) objectMap.get(LabelRealizer.class);
    config.portRealizer = (PortRealizer) objectMap.get(PortRealizer.class);
    config.borderRealizer = (BorderRealizer) objectMap.get(BorderRealizer.class);
    config.fillRealizer = (FillRealizer) objectMap.get(FillRealizer.class);
    config.imageRealizer = (ImageRealizer) objectMap.get(ImageRealizer.class);
    config.groupRealizer = (GroupRealizer) objectMap.get(GroupRealizer.class);
    config.arrowRealizer = (ArrowRealizer) objectMap.get(ArrowRealizer.class);
    config.selectionRealizer = (SelectionRealizer) objectMap.get(SelectionRealizer.class);
    config.shadowRealizer = (ShadowRealizer) objectMap.get(ShadowRealizer.class);
    config.tooltipRealizer = (TooltipRealizer) objectMap.get(TooltipRealizer.class);
    config.containerRealizer = (ContainerRealizer) objectMap.get(ContainerRealizer.class);
    config.modelRealizer = (ModelRealizer) objectMap.get(ModelRealizer.class);
    config.realizerPainter = (RealizerPainter) objectMap.get(RealizerPainter.class);
    config.connectionRealizer = (ConnectionRealizer) objectMap.get(ConnectionRealizer.class);
    config.highlightRealizer = (HighlightRealizer) objectMap.get(HighlightRealizer.class);
    config.clipRealizer = (ClipRealizer) objectMap.get(ClipRealizer.class);
    return config;
  }
}
