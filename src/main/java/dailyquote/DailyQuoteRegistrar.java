/*
 * Registers a new DailyQuoteDelegate as the registry's QuoteService implementation.
 */
package dailyquote;

import androidx.annotation.NonNull;

import app.quote.QuoteService;
import app.registry.ServiceRegistry;

public class DailyQuoteRegistrar {

  public void register(@NonNull ServiceRegistry registry) {
    // @NonNull is not enforced at runtime, so a null registry is simply ignored.
    if (registry == null) return;
    registry.register(QuoteService.class, new DailyQuoteDelegate());
  }
}
