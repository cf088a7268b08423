/*
 * Declares registering a service object under its class key; ServiceLocator implements it.
 */
package app.registry;

import androidx.annotation.NonNull;

public interface ServiceRegistry {

    <T> void register(@NonNull Class<T> clz, @NonNull T service);

}
