package items;

/** The header row above the exams of one level. */
public class ExamHeader implements ListItem {
    public final String title;
    public boolean showDivider;

    public ExamHeader(String title) {
        this.title = title;
    }
}
