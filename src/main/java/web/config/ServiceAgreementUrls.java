package web.config;

public class ServiceAgreementUrls {
    /**
     * Fixed address of the service agreement page.
     */
    public static String getServiceAgreementUrl() {
        return "https://web.learning.example/web/app/servicesagreement";
    }
}
