package app.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solvilix.base.http.WalleChannelService;

import com.solvilix.biz.market.api.MiDeepLinkRepository;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 应用商店的工具类
 */
public class AppStoreUtils {

  public static Observable<String> buildMarketRequest(Context context, final String appId,
      Map<String, String> parameters) {
    final String queryParameters;
    String linkPath = "";

    if (parameters != null && parameters.size() > 0) {
      for (Map.Entry<String, String> entry : parameters.entrySet()) {
        linkPath += "&" + entry.getKey() + "=" + entry.getValue();
      }
    }
    // Copied into a final local because the anonymous Func1 below captures it.
    queryParameters = linkPath;

    String channel = WalleChannelService.getChannel(context);
    // Only this channel value goes through the deep-link repository; any other value, including
    // null, gets the plain link at once.
    if ("xiaomi-channel".equals(channel)) {
      MiDeepLinkRepository repository = MiDeepLinkRepository.getInstance(context);
      // The query parameters are not passed to the repository, so they appear only in the fallback
      // link.
      return repository.fetchDeepLink(appId,
          context.getPackageName(), "1")
          .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(Throwable throwable) {
              return Observable.just("market://details?id=" + appId + queryParameters);
            }
          });
    } else {
      return Observable.just("market://details?id=" + appId + queryParameters);
    }
  }

  public static void openMarket(Context context, String appId) {
    openMarketWithParams(context, appId, null);
  }

  public static void openMarketWithParams(final Context context, String appId,
      Map<String, String> parameters) {
    // subscribeOn puts the subscription to buildMarketRequest's observable on the io scheduler,
    // and observeOn delivers onNext on the main thread, where startActivity and the toast must
    // run.
    AppStoreUtils.buildMarketRequest(context, appId, parameters)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<String>() {

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable throwable) {
          }

          @Override
          public void onNext(String url) {
            // startActivity throws when no installed app handles the market URI, and the catch
            // turns that into a short toast saying no app market was found.
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse(url));
              context.startActivity(intent);
            } catch (Exception e) {
              Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }
}
