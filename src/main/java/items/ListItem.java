package items;

/** A row of the exam list: a level header or an exam. */
public interface ListItem {
}
