package wordwindow;

/** How the word popup behaves: whether it can be dragged and expanded to full height. */
public class PopupConfig {
    public boolean draggable;
    public boolean expandable;
}
