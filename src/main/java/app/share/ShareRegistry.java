/*
 * Lazily created singleton holding the current link resolver, share handler and launcher; callers
 * can swap any of them at runtime through the setters.
 */
package app.share;

import app.share.callback.DefaultShareEventListener;
import app.share.callback.DefaultShareLauncher;
import app.share.callback.DefaultShareTextProvider;

public class ShareRegistry {

  private static volatile ShareRegistry instance;

  private ShareLinkResolver linkResolver;
  private ShareHandler shareHandler;
  private ShareLauncher launcher;

  /**
   * Defaults from the callback package are installed here, so each getter returns a non-null
   * object until a setter stores something else, null included.
   */
  private ShareRegistry() {
    linkResolver = new DefaultShareTextProvider();
    shareHandler = new DefaultShareLauncher();
    launcher = new DefaultShareEventListener();
  }

  public static ShareRegistry getInstance() {
    // The first null check skips locking once the instance exists. The second check stops two
    // racing threads from each building an instance.
    if (instance == null) {
      synchronized (ShareRegistry.class) {
        if (instance == null) {
          instance = new ShareRegistry();
        }
      }
    }
    return instance;
  }

  public ShareLinkResolver getLinkResolver() {
    return linkResolver;
  }

  public void setLinkResolver(ShareLinkResolver linkResolver) {
    this.linkResolver = linkResolver;
  }

  public void setLauncher(ShareLauncher launcher) {
    this.launcher = launcher;
  }

  public void setShareHandler(ShareHandler shareHandler) {
    this.shareHandler = shareHandler;
  }

  public ShareLauncher getLauncher() {
    return launcher;
  }

  public ShareHandler getShareHandler() {
    return shareHandler;
  }
}
