package adapter;

/** One row of a list with several kinds of rows; the type says which kind. */
public class AdapterItem {
    public final int type;

    public AdapterItem(int type) {
        this.type = type;
    }
}
