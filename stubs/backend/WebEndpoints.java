// Stand-in for the web layer's part of the app's API: the external-link whitelist that
// com.solvilix.biz.web.handler.link.ExternalLinkApi fetches (GET /lune/whitelist_hosts, answered as the
// app's ExternalLinkWhiteList). The list is editorial: hosts are posted (POST, {"host": ...}) and served
// back; it starts with this server's own host, whose pages the app opens.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WebEndpoints {

    /** Where SBClient's client for ExternalLinkService points (its default is the company's CDN API). */
    public static final String PROP_CDN_API_URL = "solvilix.cdn_api_url";

    private final List<String> hosts = new ArrayList<>();

    WebEndpoints(Backend backend) {
        hosts.add("127.0.0.1");
        backend.route("GET", "/lune/whitelist_hosts", r -> {
            synchronized (hosts) {
                return Map.of("objects", new ArrayList<>(hosts));
            }
        });
        backend.route("POST", "/lune/whitelist_hosts", r -> {
            String host = r.json().get("host").getAsString();
            return Map.of("objects", addHost(host));
        });
    }

    /** Adds a host to the list (as the POST does) and returns the list. */
    public List<String> addHost(String host) {
        synchronized (hosts) {
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
            return new ArrayList<>(hosts);
        }
    }
}
