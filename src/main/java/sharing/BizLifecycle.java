package sharing;

/**
 * One screen's share channels (created by ShareSdkFacade.createSharePlatform), which follow that
 * screen's lifecycle.
 */
public interface BizLifecycle {
}
