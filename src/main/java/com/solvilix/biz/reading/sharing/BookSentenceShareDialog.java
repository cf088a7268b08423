/*
 * Builds a Dialog in code with a text card, a button per share channel and a save button, and
 * forwards clicks to the Listener. The constructor lays out the views, then calls update, which
 * stores the Config and redraws the card's text and colours. Click handlers read the stored Config
 * only when clicked, so a later update changes what they pass on.
 */
package com.solvilix.biz.reading.sharing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

/**
 * A sentence of a book as a share card: the sentence, the book, its author and the sharer, in the
 * card colours the article sets, with a button for each share channel and one that saves the card.
 */
public class BookSentenceShareDialog {

    /**
     * The card's data; bgColor and textColor may be null or unparsable, and then white and black
     * are used.
     */
    public static class Config {
        final String userAvatar;
        final String userName;
        final String bookImgUrl;
        final String bookName;
        final String author;
        final String avatar;
        final String share;
        final String bgColor;
        final String textColor;

        public Config(String userAvatar, String userName, String bookImgUrl, String bookName, String author,
                      String avatar, String share, @Nullable String bgColor, @Nullable String textColor) {
            this.userAvatar = userAvatar;
            this.userName = userName;
            this.bookImgUrl = bookImgUrl;
            this.bookName = bookName;
            this.author = author;
            this.avatar = avatar;
            this.share = share;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }

    public interface Listener {
        void onShare(int type, @NonNull String text, String sent, @NonNull BookSentenceShareDialog dialog, @NonNull ArrayList<File> downloaded);

        void onSaveImage(@NonNull String share, @Nullable String sent, @NonNull BookSentenceShareDialog dialog);
    }

    private static final String[] CHANNELS = {"微信", "朋友圈", "QQ", "微博"};

    private final Dialog dialog;
    private final TextView card;
    private final Listener listener;
    private Config config;

    public BookSentenceShareDialog(Activity activity, Config config, Listener listener) {
        this.listener = listener;
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        card = new TextView(activity);
        content.addView(card);
        for (int i = 0; i < CHANNELS.length; i++) {
            // Types are one-based: the first channel sends 1 and the last sends CHANNELS.length.
            final int type = i + 1;
            Button button = new Button(activity);
            button.setText(CHANNELS[i]);
            // Each share click passes a new, empty list as downloaded.
            button.setOnClickListener(v -> this.listener.onShare(type, this.config.share, this.config.avatar, this, new ArrayList<>()));
            content.addView(button);
        }
        Button save = new Button(activity);
        save.setText("保存图片");
        save.setOnClickListener(v -> this.listener.onSaveImage(this.config.share, this.config.avatar, this));
        content.addView(save);
        dialog.setContentView(content);
        // Must come after the views exist, since update writes into card and the click handlers
        // need config set.
        update(config);
    }

    public void update(Config config) {
        this.config = config;
        // Example: share "Hi", bookName "Tales", author "Anon", userName "me" gives Hi, a blank
        // line, Tales · Anon, then me; an empty author drops the separator.
        card.setText(config.share + "\n\n" + config.bookName + (TextUtils.isEmpty(config.author) ? "" : " · " + config.author)
                + "\n" + config.userName);
        card.setBackgroundColor(parse(config.bgColor, Color.WHITE));
        card.setTextColor(parse(config.textColor, Color.BLACK));
    }

    /**
     * An empty or null string gives the fallback, and so does any string Color.parseColor rejects,
     * instead of throwing.
     */
    private static int parse(@Nullable String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
