/*
 * Hands out a Factory whose create method yields non-null Plugin instances.
 */
package plugin;

import androidx.annotation.NonNull;

public interface PluginProvider {

  @NonNull
  PluginProvider.Factory getFactory();

  interface Factory {

    @NonNull
    Plugin create();
  }
}
