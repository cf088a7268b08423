package navigation;

import android.app.Activity;

/** Opens a book's page (its detail, where it is bought); registered with the app's ServiceLocator. */
public interface ReadingNavigator {
    void openBook(Activity activity, String bookId, boolean fromSentence, int source);
}
