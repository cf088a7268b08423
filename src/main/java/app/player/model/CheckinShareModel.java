package app.player.model;

import app.share.ShareData;

import com.solvilix.tools.mvp.model.IMvpModel;

import rx.c_2;

/**
 * Share data is delivered through the c_2 stream type rather than returned directly.
 */
public interface CheckinShareModel extends IMvpModel{

  c_2<ShareData> loadItems();
}
