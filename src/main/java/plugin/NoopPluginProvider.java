/*
 * Supplies a do-nothing Plugin. The provider builds a new factory on each getFactory call, and the
 * factory builds a new plugin on each create call. That plugin reports itself unavailable and
 * ignores callbacks and initialization.
 */
package plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class NoopPluginProvider implements PluginProvider {

  @NonNull
  @Override
  public PluginProvider.Factory getFactory() {
    return new NoopFactory();
  }

  public static class NoopFactory implements PluginProvider.Factory {
    @Override
    @NonNull
    public Plugin create() {
      return new NoopPlugin();
    }
  }

  public static class NoopPlugin implements Plugin {

    @Override
    public void setCallback(Callback callback) {
      //do nothing
    }

    @Override
    public boolean isAvailable(Context context) {
      // False for every context.
      return false;
    }

    @Override
    public void initialize(Context context, String tag, String extra, List<String> vars) {
      //do nothing
    }
  }
}
