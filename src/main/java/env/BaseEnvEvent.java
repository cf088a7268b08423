package env;

/**
 * Base of the events posted on the app's bus.
 */
public class BaseEnvEvent {
}
