// Stand-in for the external-link white list of the app's API (ExternalLinkApi GET /lune/whitelist_hosts,
// read once a day by ExternalLinkManager): the hosts or host/path entries the operator allows pages to
// open without the leave-app dialog, added through allowHost and answered as {"objects": [...]}.
package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkEndpoints {

    private final List<String> hosts = new CopyOnWriteArrayList<>();

    LinkEndpoints(Backend backend) {
        backend.route("GET", "/lune/whitelist_hosts", r -> Map.of("objects", List.copyOf(hosts)));
    }

    /** Adds a host (e.g. "partner.example") or host/path entry to the served list. */
    public void allowHost(String hostOrPath) {
        if (!hosts.contains(hostOrPath)) {
            hosts.add(hostOrPath);
        }
    }
}
