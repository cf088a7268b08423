package converter;

import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.news.common.readingmodel.api.LevelsRes;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's word levels into the level picker's rows, in the same order. */
public class ArticleReviewConverter {

    public List<Label> convert(List<LevelsRes.Level> levels) {
        List<Label> labels = new ArrayList<>();
        if (levels == null) {
            return labels;
        }
        for (LevelsRes.Level level : levels) {
            Label label = new Label();
            label.id = level.id;
            label.name = level.name;
            labels.add(label);
        }
        return labels;
    }
}
