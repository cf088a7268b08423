// Stand-in for the feedback site the network check opens (TxcWebPageActivity posts the user's
// nickname, avatar, id, client info and the uploaded log key to txc.qq.com/products/{product}):
// keeps each posted form per product and answers with a page that shows it was received.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TxcEndpoints {

    private final Map<String, List<Map<String, String>>> posts = new ConcurrentHashMap<>();

    TxcEndpoints(Backend backend) {
        backend.route("POST", "/txc/products/{product}", r -> {
            Map<String, String> form = Backend.parseForm(r.bodyText());
            if (!form.containsKey("openid")) {
                throw new Backend.Status(400, "openid is required");
            }
            posts.computeIfAbsent(r.pathParams.get("product"), k -> new CopyOnWriteArrayList<>()).add(form);
            return ("<html><body>feedback from " + form.get("nickname") + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The forms posted for a product, oldest first. */
    public List<Map<String, String>> posts(String product) {
        return posts.getOrDefault(product, List.of());
    }
}
