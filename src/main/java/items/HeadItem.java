package items;

import androidx.annotation.Nullable;

/**
 * The row before the lesson text: the title, the membership button (its text, whether it shows)
 * and the lesson's intro image.
 */
public class HeadItem {
    public String title;
    @Nullable
    public String memberText;
    public boolean showMember;
    @Nullable
    public String introImageUrl;

    public HeadItem(String title, @Nullable String memberText, boolean showMember, @Nullable String introImageUrl) {
        this.title = title;
        this.memberText = memberText;
        this.showMember = showMember;
        this.introImageUrl = introImageUrl;
    }
}
