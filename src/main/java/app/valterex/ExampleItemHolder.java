/*
 * Binds one example-sentence item into a row. The English text has each <vocab>…</vocab> span
 * turned into bold text in a theme color and is rendered as HTML; the Chinese text is set as it
 * is.
 */
package app.valterex;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import biz.R;
import example.ExampleItem;

public class ExampleItemHolder {
    private ViewGroup itemView;

    private TextView enText;
    private TextView cnText;
    private int highlightColor;

    public ExampleItemHolder(ViewGroup container) {
        this.itemView = container;

        enText = container.findViewById(R.id.tv_example_en);
        cnText = container.findViewById(R.id.tv_example_cn);

        // Resolved once per row, so the color follows the container context's resources.
        highlightColor = ContextCompat.getColor(container.getContext(), R.color.color_base_text1);
    }

    private Spanned buildSentence(ExampleItem example) {
        // A null item or blank English text shows a run of underscores instead.
        if (example == null || StringUtils.isBlank(example.getEnglish())) {
            return Html.fromHtml("______");
        }

        String origin = example.getEnglish();
        if (StringUtils.isEmpty(origin)) {
            return Html.fromHtml("______");
        }

        // The lazy group stops at the first closing tag, so two marked words in one sentence are
        // highlighted separately.
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(origin);
        String raw = matcher.replaceAll("<font color=\"#" +
                Integer.toHexString(highlightColor & 0x00FFFFFF) + "\"> <strong> $1 </strong> </font>");
        return Html.fromHtml(raw);
    }

    public void bind(ExampleItem data) {
        // Visibility is set first so a row bound after being hidden shows again.
        itemView.setVisibility(View.VISIBLE);
        enText.setText(buildSentence(data));
        cnText.setText(data.getChinese());
    }
}
