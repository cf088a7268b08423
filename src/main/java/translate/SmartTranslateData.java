package translate;

import java.util.Set;

/** What the translate popup is shown for: the selected text, its sentences, whether it is locked. */
public class SmartTranslateData {
    public String content;
    public Set<String> sentenceIds;
    public boolean locked;
}
