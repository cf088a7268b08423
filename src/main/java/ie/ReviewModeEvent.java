package ie;

/**
 * Tells listeners the study mode a course's lesson is now studied in.
 */
public class ReviewModeEvent {

    public final String courseId;
    public final int mode;

    public ReviewModeEvent(String courseId, int mode) {
        this.courseId = courseId;
        this.mode = mode;
    }
}
