/*
 * Appends the service agreement path to the web learning base property or its default.
 */
package web.config;

public class ServiceAgreementUrls {
    public static String getServiceAgreementUrl() {
        return System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "web/app/servicesagreement";
    }
}
