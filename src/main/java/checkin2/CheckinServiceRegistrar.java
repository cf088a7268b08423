/*
 * Adds a new CheckinServiceImpl to the given registry under the CheckinService interface, skipping
 * a null registry.
 */
package checkin2;

import androidx.annotation.NonNull;

import com.solvilix.biz.checkin.sdk.CheckinService;

import app.registry.ServiceRegistry;

public class CheckinServiceRegistrar {

    public void register(@NonNull ServiceRegistry registry) {
        if (registry != null) {
            registry.register(CheckinService.class, new CheckinServiceImpl());
        }
    }

}
