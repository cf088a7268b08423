/*
 * A quote screen implements this contract so callers can set or refresh a quote, its font size and
 * explanation, show or hide it, and report errors, all as an IndicatorView over VideoPlayer.
 */
package quote.view;

import android.content.Context;

import app.player.VideoPlayer;
import com.solvilix.biz.quote.sdk.Quote;
import ui.IndicatorView;

public interface QuoteView extends IndicatorView<VideoPlayer> {

    void setQuote(Quote quote);

    Context getContext();

    void showError(String message);

    void hide();

    void refreshQuote();

    void setFontSize(int size);

    void showExplanation(String explanation, Quote quote);

    void show();
}
