// Stand-in for the host IDE's service container: a service is made on first request, from the implementation
// that a plug-in descriptor names for it (or the class itself), and kept.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginDescriptors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceContainer {
  private final String level;
  private final Object[] constructorValues;
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

  /** @param level "applicationService" or "projectService" */
  public ServiceContainer(String level, Object... constructorValues) {
    this.level = level;
    this.constructorValues = constructorValues;
  }

  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service == null) {
      synchronized (this) {
        service = services.get(serviceClass);
        if (service == null) {
          String implementation = serviceClass.getName();
          for (PluginDescriptors.Entry e : PluginDescriptors.get("com.intellij." + level)) {
            if (serviceClass.getName().equals(e.get("serviceInterface")) || serviceClass.getName().equals(e.get("serviceImplementation"))) {
              implementation = e.get("serviceImplementation");
            }
          }
          // Made even when undeclared and not a light service; the IDE gives null for such a
          // class.
          service = PluginDescriptors.instantiate(implementation, constructorValues);
          services.put(serviceClass, service);
        }
      }
    }
    return serviceClass.cast(service);
  }
}
