// Stand-in for the daily-quote part of the app's v3 API (com.solvilix.biz.quote.http.QuoteApi,
// /weapps/dailyquote/*). Quotes are editorial content: they are posted (POST .../quote/, one a date,
// shaped as the app's Quote) and then served by date, as today's quote (the latest up to today) and as
// the batch the app caches; the switch is the one that POST .../quote/switch/ last set.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class QuoteEndpoints {

    /** How many quotes up to today the batch holds. */
    static final int BATCH = 7;

    private final TreeMap<String, JsonObject> quotes = new TreeMap<>();
    private volatile int switchStatus = 1;

    QuoteEndpoints(Backend backend) {
        backend.route("POST", "/weapps/dailyquote/quote", r -> post(r.json()));
        backend.route("GET", "/weapps/dailyquote/quote", r -> {
            String date = r.query.get("date");
            synchronized (quotes) {
                Map.Entry<String, JsonObject> latest = quotes.floorEntry(LocalDate.now().toString());
                JsonObject quote = date == null || date.equals("today")
                        ? (latest == null ? null : latest.getValue()) : quotes.get(date);
                if (quote == null) {
                    throw new Backend.Status(404, "no quote");
                }
                return quote;
            }
        });
        backend.route("GET", "/weapps/dailyquote/quote/batch", r -> {
            synchronized (quotes) {
                ArrayList<JsonObject> batch = new ArrayList<>(quotes.headMap(LocalDate.now().toString(), true)
                        .descendingMap().values());
                return Map.of("data", batch.subList(0, Math.min(BATCH, batch.size())));
            }
        });
        backend.route("GET", "/weapps/dailyquote/quote/switch", r -> Map.of("switch_status", switchStatus));
        backend.route("POST", "/weapps/dailyquote/quote/switch", r -> {
            switchStatus = r.json().get("switch_status").getAsInt();
            return Map.of("switch_status", switchStatus);
        });
    }

    /** Posts a quote (as the editors' POST does): one a date, kept by its assign_date. */
    public JsonObject post(JsonObject quote) {
        if (!quote.has("assign_date") || !quote.has("content")) {
            throw new Backend.Status(400, "assign_date and content are required");
        }
        synchronized (quotes) {
            quotes.put(quote.get("assign_date").getAsString(), quote);
        }
        return quote;
    }
}
