/*
 * Empty marker event that the time zone warning dialog's check-in button posts on the bus.
 */
package timezone;

import env.BaseEnvEvent;

public class BackHomeEvent extends BaseEnvEvent {
}
