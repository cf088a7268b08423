package mine.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.school.R;
import com.solvilix.school.home.user.api.UserApi;
import com.solvilix.school.home.user.api.UserApiManager;

import base.BaseContent;
import router.UrlOpener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Home-screen entry for the VIP center whose image and link come from the server; it stays visible
 * only after a successful fetch.
 */
public class VipCenterEntryHolder extends BaseContent {
    private final Context context;
    private final RequestManager glideManager;
    private View rootView;

    public VipCenterEntryHolder(Context context) {
        this.context = context;
        // Image loads go through this manager, which is tied to the context passed in.
        this.glideManager = Glide.with(context);
    }

    @NonNull
    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with the constructor's context rather than the supplied inflater, and does not
        // attach to the parent; onRefresh relies on rootView being set here first.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mine_vip_center, viewGroup, false);
        return rootView;
    }

    @Override
    protected void onRefresh() {
        // The fetch runs on the IO scheduler and results arrive on the main thread, which the view
        // updates below require; each refresh adds one more subscription.
        addSubscription(UserApiManager.getInstance(context).fetchVipCenterEntrance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<UserApi.VipCenterEntrance>() {

                    @Override
                    public void onSuccess(final UserApi.VipCenterEntrance entrance) {
                        GlideHelper.newBuilder(glideManager)
                                .setImageView((ImageView) rootView.findViewById(R.id.iv_vip_center))
                                .loadPath(entrance.imageUrl)
                                .execute();
                        // A click listener is installed on every successful refresh, replacing the
                        // previous one, so clicks open the URL from the latest response.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                UrlOpener.open(context, entrance.url);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        rootView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On any failure the whole entry is hidden, including one that an earlier
                        // refresh had shown.
                        rootView.setVisibility(View.GONE);
                    }
                })));
    }
}
