package wordpopup;

import wordwindow.PopupConfig;

/** The news reader's word popup settings: speech, adding the word and adding word groups. */
public class WordPopupConfig extends PopupConfig {
    public boolean enableSpeech;
    public boolean enableAddWord;
    public boolean enableWordGroup;
}
