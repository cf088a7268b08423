package presenter;

import android.view.View;

import com.solvilix.tools.mvp.MvpPresenter;

/**
 * What the check-in share view asks of its presenter: the pages and the share buttons.
 */
public interface CheckinShareView extends MvpPresenter {

    View createPageView(int position);

    void onPageSelected(int position);

    void shareToWechatMoments();

    void shareToWechat();

    void shareToWeibo();

    void shareToQzone();
}
