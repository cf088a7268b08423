/*
 * Binds one example sentence into an English and a Chinese TextView. The English text is rendered
 * from HTML after every <vocab>…</vocab> pair is replaced by bold text in the color_212121
 * resource color. A missing or blank English sentence shows a "______" placeholder instead.
 */
package wordpanel;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.res.ColorResources;
import app.res.ViewIds;
import com.solvilix.biz.common.utils.TypefaceCache;
import example.ExampleItem;

import org.apache.commons.lang.StringUtils;

public class ExampleItemView {
    private TextView englishView;
    private TextView chineseView;
    private int highlightColor;

    public ExampleItemView(View view) {
        englishView = view.findViewById(ViewIds.tv_example_en);
        chineseView = view.findViewById(ViewIds.tv_example_cn);

        // Resolved once here so buildHighlightedText can embed it as an HTML color.
        highlightColor = ContextCompat.getColor(view.getContext(), ColorResources.color_212121);

        // 设置字体
        englishView.setTypeface(TypefaceCache.getTypeface(view.getContext(), "Roboto-Regular.otf"));
    }

    private Spanned buildHighlightedText(ExampleItem example) {
        if (example == null || StringUtils.isBlank(example.getEnglish())) {
            return Html.fromHtml("______");
        }
        String sentence = example.getEnglish();
        if (StringUtils.isEmpty(sentence)) {
            sentence = "______";
            return Html.fromHtml(sentence);
        }
        // Masking drops the alpha byte. For example, 0xFF212121 & 0x00ffffff gives 0x212121, which
        // formats as "212121".
        String targetStr = String.format("<font color=\"#%s\"> <b> $1 </b> </font>",
                Integer.toHexString(highlightColor & 0x00ffffff));
        // The lazy group makes each vocab pair replace separately. "a <vocab>x</vocab> b
        // <vocab>y</vocab>" yields two bold font runs, not one spanning " b ".
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(sentence);
        String tmp = matcher.replaceAll(targetStr);
        return Html.fromHtml(tmp);
    }

    /**
     * The highlighting logic only affects English text. Chinese text is set exactly as stored.
     */
    public void bind(ExampleItem example) {
        Spanned englishStr = buildHighlightedText(example);
        englishView.setText(englishStr);
        chineseView.setText(example.getChinese());
    }
}
