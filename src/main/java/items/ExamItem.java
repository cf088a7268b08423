package items;

import com.solvilix.biz.exam.training.sdk.Exam;

/** An exam row: the exam with the name and status the list shows. */
public class ExamItem implements ListItem {
    public final Exam exam;
    public final String name;
    public final int status;

    private ExamItem(Exam exam) {
        this.exam = exam;
        this.name = exam.name;
        this.status = exam.status;
    }

    public static ExamItem of(Exam exam) {
        return new ExamItem(exam);
    }
}
