package callback;

/** Called when the user confirms a report from the report popup. */
public interface ReportCallback<T> {
    T invoke();
}
