/*
 * Builds a vertical card of four text rows from a ShareData, shows it in an AlertDialog, and on
 * the positive button draws the card into a PNG in the app's cache directory and passes that file
 * to the listener. The constructor creates the views once and fills them through setData, which
 * can be called again to refill the same card. Each call to show moves the card into a newly built
 * dialog. The neutral button hands only the current text to onSave, and the negative button just
 * dismisses.
 */
package com.solvilix.news.article.news.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import sharechannel.ShareChannels;

/**
 * A card with a sentence of the article (the user, the article's cover line and the sentence with
 * its translation) to share to a channel or save: sharing draws the card into a picture file and
 * hands it to the listener.
 */
public class NewsArticleSentenceShareDialog {

    public static class ShareData {
        /**
         * The colour strings go to Color.parseColor in setData; empty or unparsable ones fall back
         * to white or black.
         */
        final String avatar, nickName, cover, title, info, text, related, bgColor, textColor;

        public ShareData(String avatar, String nickName, String cover, String title, String info, String text, String related, String bgColor, String textColor) {
            this.avatar = avatar;
            this.nickName = nickName;
            this.cover = cover;
            this.title = title;
            this.info = info;
            this.text = text;
            this.related = related;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }

    public interface Listener {
        /**
         * files holds the drawn card, or is empty when writing the picture failed.
         */
        void onShare(int channelType, String text, NewsArticleSentenceShareDialog dialog, ArrayList<File> files);

        void onSave(String text, NewsArticleSentenceShareDialog dialog);
    }

    /**
     * The same channel id sets the positive button's label through ShareChannels and is passed to
     * onShare.
     */
    private static final int WECHAT = 1;

    private final Activity activity;
    private final Listener listener;
    private final LinearLayout card;
    private final TextView userView, textView, relatedView, infoView;
    private AlertDialog dialog;
    /**
     * The data last given to setData; the button handlers read its text when tapped, not when the
     * dialog was built.
     */
    private ShareData data;

    public NewsArticleSentenceShareDialog(Activity activity, ShareData data, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        // 20dp converted to pixels, e.g. 60 px at density 3.0.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        userView = new TextView(activity);
        textView = new TextView(activity);
        textView.setTextSize(18);
        relatedView = new TextView(activity);
        infoView = new TextView(activity);
        card.addView(userView);
        card.addView(textView);
        card.addView(relatedView);
        card.addView(infoView);
        setData(data);
    }

    public void setData(ShareData data) {
        this.data = data;
        userView.setText(data.nickName);
        textView.setText(data.text);
        relatedView.setText(data.related);
        // Title and info share the last row, one per line.
        infoView.setText(data.title + "\n" + data.info);
        // userView and infoView are never recoloured and keep the default text colour; only the
        // sentence and related rows take textColor.
        card.setBackgroundColor(parse(data.bgColor, Color.WHITE));
        int color = parse(data.textColor, Color.BLACK);
        textView.setTextColor(color);
        relatedView.setTextColor(color);
    }

    /**
     * Returns fallback for null or empty strings and for strings Color.parseColor rejects, so a
     * bad colour never throws.
     */
    private static int parse(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void show() {
        // A view can have only one parent, so a card still attached to an earlier dialog is
        // detached first; adding it again would throw IllegalStateException.
        if (card.getParent() != null) {
            ((android.view.ViewGroup) card.getParent()).removeView(card);
        }
        // The field keeps only the latest dialog, which is the one isShowing checks.
        dialog = new AlertDialog.Builder(activity)
                .setView(card)
                .setPositiveButton(ShareChannels.INSTANCE.getName(WECHAT), (d, w) -> share(WECHAT))
                .setNeutralButton("保存图片", (d, w) -> listener.onSave(data.text, this))
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .create();
        dialog.show();
    }

    /**
     * The listener is called even when drawing failed, with an empty list.
     */
    private void share(int channel) {
        ArrayList<File> files = new ArrayList<>();
        File file = drawCard();
        if (file != null) {
            files.add(file);
        }
        listener.onShare(channel, data.text, this, files);
    }

    private File drawCard() {
        // Before layout the card's size is 0, so both sides are clamped to 1, since createBitmap
        // rejects a zero size.
        int width = Math.max(1, card.getWidth());
        int height = Math.max(1, card.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Each share overwrites the same cache file.
        File file = new File(activity.getCacheDir(), "sentence_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            // Any failure to write yields null, which share turns into an empty file list.
            return null;
        }
    }

    public boolean isShowing() {
        // False before the first show.
        return dialog != null && dialog.isShowing();
    }
}
