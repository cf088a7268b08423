package config;

/**
 * Settings of the running app. The environment names where reports go; it is read from the
 * system property "solvilix.environment" and is "production" (the analytics project name the
 * app reports under) unless set.
 */
public final class AppConfig {

    public static final String environment = System.getProperty("solvilix.environment", "production");

    private AppConfig() {
    }
}
