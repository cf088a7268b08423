package indicator;

import com.solvilix.biz.common.cview.DIndicatorWrapper;

/**
 * Called when the user taps the failure state of an IndicatorWrapper to retry.
 */
public interface IndicatorFailureListener extends DIndicatorWrapper.OnHandleFailureListener {
}
