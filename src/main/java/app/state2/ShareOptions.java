package app.state2;

/**
 * Mutable share state: it starts enabled=false, visible=true and dismissed=false.
 */
public class ShareOptions {

  public int count = 0;
  public boolean enabled = false;
  public boolean visible = true;
  public boolean dismissed = false;

  public ShareOptions(int count) {
    this.count = count;
  }
}
