package appleauth;

/** Sign-in with Apple for one screen (ShareDialog.apple()). */
public interface AppleAuth {

    interface Listener {
    }

    void setListener(Listener listener);

    void login();
}
