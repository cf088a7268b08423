package app.player.model;

import sharedata.ShareData;

import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * Share data is delivered through the Observable stream type rather than returned directly.
 */
public interface CheckinShareModel extends IMvpModel{

  Observable<ShareData> loadShareData();
}
