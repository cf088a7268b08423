// Stand-in for the reading books of the app's v3 API that the read-sdk links (news.boot.NewsSdkInterceptor,
// through ReadV3Api and biz.reading.api.service.ReadingApi) and the book reader call: the books put in by
// addBook (their articles in catalog order and how many of the first ones are free), a book's details with
// the user's reading position (/reader/books/{id}: the position last put, else the first article), its
// catalog, the user's reading position as put (/reader/books/{id}/read_position), and the permission for a
// book's article (/reader/user_book_permission): 1 for a free article or a member, 3 (may not be read) for
// the others. Payment answers unpaid: nobody is a member unless test code calls setMember. For the book
// reader: the articles' texts put in by addArticle (/reader/articles/{id}: its book, title, the next article,
// and its paragraphs: all of them when the user may read it, else only the first, the preview, marked
// locked), and the user's membership (/reader/membership); the daily reading task (/reader/daily_task:
// chapters read today).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReaderBookEndpoints {

    private static final class Book {
        final String name;
        final List<String> articleIds;
        final int freeArticles;

        Book(String name, List<String> articleIds, int freeArticles) {
            this.name = name;
            this.articleIds = articleIds;
            this.freeArticles = freeArticles;
        }
    }

    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final java.util.Set<String> members = ConcurrentHashMap.newKeySet();

    /** Chapters a day's reading task asks for. */
    static final int DAILY_ARTICLES = 2;

    /** Per user and day ("user/date"): the articles the user put a reading position in. */
    private final Map<String, java.util.Set<String>> readToday = new ConcurrentHashMap<>();

    /** Article id to {title, paragraph 1, paragraph 2, ...}. */
    private final Map<String, List<String>> articles = new ConcurrentHashMap<>();

    /** Adds an article's title and its paragraphs (their ids are the article id, "-p" and the number from 1). */
    public void addArticle(String articleId, String title, List<String> paragraphs) {
        List<String> text = new java.util.ArrayList<>();
        text.add(title);
        text.addAll(paragraphs);
        articles.put(articleId, text);
    }

    /** Per user and book ("user/book"): {article id, paragraph id} last put. */
    private final Map<String, String[]> positions = new ConcurrentHashMap<>();

    /** Adds a book with its articles in reading order; the first freeArticles of them are free. */
    public void addBook(String bookId, String name, List<String> articleIds, int freeArticles) {
        books.put(bookId, new Book(name, List.copyOf(articleIds), freeArticles));
    }

    private Book book(String bookId) {
        Book book = books.get(bookId);
        if (book == null) {
            throw new Backend.Status(404, "book not found");
        }
        return book;
    }

    ReaderBookEndpoints(Backend backend) {
        backend.route("GET", "/reader/books/{book_id}", r -> {
            String user = r.requireUser();
            String bookId = r.pathParams.get("book_id");
            Book book = book(bookId);
            String[] at = positions.get(user + "/" + bookId);
            JsonObject position = new JsonObject();
            position.addProperty("article_id", at != null ? at[0] : book.articleIds.isEmpty() ? "" : book.articleIds.get(0));
            position.addProperty("paragraph_id", at != null ? at[1] : "");
            JsonObject userBook = new JsonObject();
            userBook.add("curr_read_position", position);
            JsonObject res = new JsonObject();
            res.addProperty("book_id", bookId);
            res.addProperty("name_en", book.name);
            res.addProperty("article_amount", book.articleIds.size());
            res.add("user_book", userBook);
            return res;
        });
        backend.route("GET", "/reader/books/{book_id}/catalog", r -> {
            JsonArray catalogs = new JsonArray();
            for (String articleId : book(r.pathParams.get("book_id")).articleIds) {
                JsonObject c = new JsonObject();
                c.addProperty("target_article_id", articleId);
                catalogs.add(c);
            }
            JsonObject res = new JsonObject();
            res.add("catalogs", catalogs);
            return res;
        });
        backend.route("PUT", "/reader/books/{book_id}/read_position", r -> {
            String user = r.requireUser();
            String bookId = r.pathParams.get("book_id");
            JsonObject body = r.json();
            String articleId = body.has("article_id") && !body.get("article_id").isJsonNull() ? body.get("article_id").getAsString() : "";
            if (!book(bookId).articleIds.contains(articleId)) {
                throw new Backend.Status(400, "article is not in the book");
            }
            String paragraphId = body.has("paragraph_id") && !body.get("paragraph_id").isJsonNull() ? body.get("paragraph_id").getAsString() : "";
            positions.put(user + "/" + bookId, new String[]{articleId, paragraphId});
            readToday.computeIfAbsent(user + "/" + java.time.LocalDate.now(), k -> ConcurrentHashMap.newKeySet()).add(articleId);
            return new JsonObject();
        });
        // The daily reading task: how many chapters the user read today (put a reading position in)
        // out of the required ones; status 1 once met.
        backend.route("GET", "/reader/daily_task", r -> {
            String user = r.requireUser();
            int amount = readToday.getOrDefault(user + "/" + java.time.LocalDate.now(), java.util.Set.of()).size();
            JsonObject res = new JsonObject();
            res.addProperty("amount", amount);
            res.addProperty("required_amount", DAILY_ARTICLES);
            res.addProperty("status", amount >= DAILY_ARTICLES ? 1 : 0);
            return res;
        });
        backend.route("GET", "/reader/user_book_permission", r -> {
            boolean member = members.contains(r.requireUser());
            String bookId = r.query.get("book_id");
            String articleId = r.query.get("article_id");
            int status = 3;
            for (Map.Entry<String, Book> e : books.entrySet()) {
                if (bookId != null && !bookId.isEmpty() && !bookId.equals(e.getKey())) {
                    continue;
                }
                int index = articleId == null ? -1 : e.getValue().articleIds.indexOf(articleId);
                if (index >= 0 || articleId == null || articleId.isEmpty()) {
                    boolean free = index >= 0 ? index < e.getValue().freeArticles : e.getValue().freeArticles > 0;
                    status = free || member ? 1 : 3;
                    break;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("permission_status", status);
            return res;
        });
        backend.route("GET", "/reader/articles/{article_id}", r -> {
            boolean member = members.contains(r.requireUser());
            String articleId = r.pathParams.get("article_id");
            List<String> text = articles.get(articleId);
            String bookId = null;
            for (Map.Entry<String, Book> e : books.entrySet()) {
                if (e.getValue().articleIds.contains(articleId)) {
                    bookId = e.getKey();
                }
            }
            if (text == null || bookId == null) {
                throw new Backend.Status(404, "article not found");
            }
            Book book = books.get(bookId);
            int index = book.articleIds.indexOf(articleId);
            boolean free = index < book.freeArticles || member;
            JsonArray paragraphs = new JsonArray();
            for (int i = 1; i < text.size() && (free || i == 1); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", articleId + "-p" + i);
                p.addProperty("content", text.get(i));
                paragraphs.add(p);
            }
            JsonObject res = new JsonObject();
            res.addProperty("id", articleId);
            res.addProperty("book_id", bookId);
            res.addProperty("book_name", book.name);
            res.addProperty("title_en", text.get(0));
            res.addProperty("next_article_id", index + 1 < book.articleIds.size() ? book.articleIds.get(index + 1) : "");
            res.addProperty("locked", !free);
            res.add("paragraphs", paragraphs);
            return res;
        });
        backend.route("GET", "/reader/membership", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("is_member", members.contains(r.requireUser()));
            return res;
        });
    }

    /** Only test code calls this: the billing stand-in leaves every user unpaid. */
    public void setMember(String userId, boolean member) {
        if (member) {
            members.add(userId);
        } else {
            members.remove(userId);
        }
    }
}
