package app.ids;

/**
 * Styleable arrays and attribute indexes its callers use (indexes follow ascending attr id);
 * res/values/public.xml is to pin each attr id to its name.
 */
public final class StyleableResources {
    public static final int biz_exam_training_AnswerSectionView_biz_exam_training_autoNext = 0;
    public static final int biz_exam_training_AnswerSectionView_biz_exam_training_columnsNum = 1;
    public static final int biz_exam_training_AnswerSectionView_biz_exam_training_space = 2;
    public static final int biz_exam_training_AnswerSectionView_biz_exam_training_tableCellLayoutId = 3;
    public static final int[] biz_exam_training_AnswerSectionView = {
        2130970028, 2130970029, 2130970030, 2130970031
    };
}
