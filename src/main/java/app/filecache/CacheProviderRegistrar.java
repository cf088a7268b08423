/*
 * Registers a CacheFileProvider as the FeedbackLogProvider in a ServiceRegistry; the no-argument
 * constructor uses a cache size of 7.
 */
package app.filecache;

import androidx.annotation.NonNull;

import app.log.feedback.FeedbackLogProvider;
import app.registry.ServiceRegistry;

public class CacheProviderRegistrar {

  private final int cacheSize;

  public CacheProviderRegistrar() {
    this(7);
  }

  public CacheProviderRegistrar(int cacheSize) {
    this.cacheSize = cacheSize;
  }

  public void registerWith(@NonNull ServiceRegistry registry) {
    // A null registry registers nothing and raises no error.
    if (registry == null) return;
    registry.register(FeedbackLogProvider.class, new CacheFileProvider(cacheSize));
  }
}
