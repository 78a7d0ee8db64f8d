package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry for named port-configurations. Custom port-configurations can be created via
 * {@link #register(String, Map)}.
 */
public final class NodePortConfigs {

  final PortConfig DEFAULT_CONFIG = new PortConfig("DEFAULT");
  final Map configs = new HashMap();
  /**
   * Read-only live view of the keys of configs, so it reflects later register and unregister calls
   * without being rebuilt.
   */
  final Set configNames = Collections.unmodifiableSet(configs.keySet());

  private NodePortConfigs() {
  }

  /** Creates a map for use in {@link #register(String, Map)}. */
  public Map createMap() {
    return new HashMap();
  }

  /**
   * Registers a PortConfig with the specified name and the specified
   * configuration-objects, which must be derived from implementations of
   * {@link PortStyle}, {@link PortShape}, {@link PortLabel},
   * {@link PortBorder}, {@link PortLayout}, {@link PortPainter},
   * {@link BoundsListener}.
   */
  public void register(String name, Map map) {
    // Keys are the Class objects of the configuration types; a type missing from the map leaves
    // that field null, and a value of the wrong type fails the cast with ClassCastException.
    PortConfig cfg = new PortConfig(name);
    cfg.style = (PortStyle) map.get(PortStyle.class);
    cfg.label = (PortLabel) map.get(PortLabel.class);
    cfg.shape = (PortShape) map.get(PortShape.class);
    cfg.painter = (PortPainter) map.get(PortPainter.class);
    cfg.border = (PortBorder) map.get(PortBorder.class);
    cfg.layout = (PortLayout) map.get(PortLayout.class);
    cfg.listener =
      (BoundsListener) map.get(BoundsListener.class);
    // Registering an existing name replaces the entry; ports that already hold the old PortConfig
    // keep that instance.
    configs.put(name, cfg);
  }

  /**
   * Unregisters the PortConfig with the specified name.
   *
   * @see #register(String, Map)
   */
  public void unregister(String name) {
    configs.remove(name);
  }

  /**
   * Lists all custom PortConfig names known to this registry.
   */
  public Set getConfigNames() {
    return configNames;
  }

  /** Applies the specified PortConfig to the specified NodePort */
  public void applyConfig(NodePort p, String name) {
    PortConfig config = (PortConfig) configs.get(name);
    if (config != null) {
      // Ports keep a reference to the shared PortConfig, not a copy.
      if (p.config != config) p.config = config;

    } else {
      // An unknown name throws instead of leaving the port unchanged.
      throw new IllegalArgumentException(
        "NodePort configuration does not exist: \"" + name + "\"");
    }
  }


  /**
   * Returns the object of the specified type stored in the PortConfig with
   * the specified name. If the configuration does not exist or if the
   * type is not one of the configuration types, <code>null</code> is returned.
   */
  public Object lookup(String configName, Class configClass) {
    PortConfig config = (PortConfig) configs.get(configName);
    if (config != null) {
      // Matching is by class identity, so a subtype of a configuration type yields null.
      if (configClass == PortStyle.class)
        return config.style;
      if (configClass == PortLabel.class)
        return config.label;
      if (configClass == PortShape.class)
        return config.shape;
      if (configClass == PortPainter.class)
        return config.painter;
      if (configClass == PortBorder.class)
        return config.border;
      if (configClass == PortLayout.class)
        return config.layout;
      if (configClass == BoundsListener.class)
        return config.listener;
    }
    return null;
  }

  /**
   * The default config is not stored in configs, so it never appears in getConfigNames and cannot
   * be unregistered.
   */
  PortConfig getDefaultConfig() {
    return DEFAULT_CONFIG;
  }

}
