package googleauth;

/** Sign-in with Google for one screen (ShareDialog.google()). */
public interface GoogleAuth {

    interface Listener {
    }

    void setListener(Listener listener);

    void login();
}
