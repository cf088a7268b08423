package items;

import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.model.CategoryCourse;
import com.solvilix.biz.listen.learning.common.model.UserCourseSlim;

/** A recommended course after the lesson text, with the user's record of it once joined. */
public class RecommendItem {
    @Nullable
    public CategoryCourse course;
    @Nullable
    public UserCourseSlim userCourse;

    public RecommendItem(@Nullable CategoryCourse course) {
        this.course = course;
    }
}
