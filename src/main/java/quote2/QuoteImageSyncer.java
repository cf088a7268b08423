/*
 * Refreshes the on-disk quote cache. syncQuotes fetches the quote list from QuoteRepository and,
 * on an io thread, starts one caching pipeline per quote, while a second independent stream prunes
 * expired dates. For each quote, cacheQuoteImage tries the origin image URLs in list order. It
 * skips the download when the stored data already names one of them and the image file exists, and
 * it stops at the first URL whose save returns true. Per-quote results are collected and then
 * discarded, so failures show up only as false values that nobody reads.
 */
package quote2;

import android.content.Context;
import android.text.TextUtils;

import app.net.api.FileDownloadRepository;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.quote.sdk.DailyQuoteData;
import com.solvilix.biz.quote.sdk.Quote;
import com.solvilix.biz.quote.sdk.Quotes;

import data.quote.QuoteRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuoteImageSyncer {
    /**
     * Kept for the syncer's lifetime and passed to QuoteRepository, QuoteFileStore and the
     * download repository.
     */
    private Context context;

    public QuoteImageSyncer(Context context) {
        this.context = context;
    }

    /**
     * Starts both streams at once, and they run independently. Neither Subscription is kept or
     * returned, so callers cannot cancel or wait for them.
     */
    public void syncQuotes() {
        QuoteRepository.getInstance(context)
                .getQuoteList()
                .map(new Func1<Quotes, List<Quote>>() {
                    @Override
                    public List<Quote> call(Quotes quotes) {
                        return quotes.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SBRespHandler<List<Quote>>() {
                    @Override
                    public void onSuccess(List<Quote> data) {
                        cacheQuoteImages(context, data);
                    }
                });
        // Wraps the blocking directory scan in an Observable so that it runs on an io thread. The
        // subscriber ignores every event, errors included.
        Observable.just(true)
                .map(new Func1<Boolean, Object>() {
                    @Override
                    public Object call(Boolean b) {
                        QuoteFileStore.deleteExpiredQuotes(context);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object event) {
                    }
                });
    }

    /**
     * All per-quote streams are subscribed together through merge, and toList emits only after
     * every one completes. An empty quote list completes at once with an empty list.
     */
    private void cacheQuoteImages(final Context context, List<Quote> quotes) {
        List<Observable<Boolean>> os = new ArrayList<>();
        for (final Quote quote : quotes) {
            File dir = QuoteFileStore.getQuoteDir(context, quote.assignDate);
            if (dir != null) {
                os.add(cacheQuoteImage(quote));
            }
        }
        Observable.merge(os).toList().subscribe(new SBRespHandler<List<Boolean>>() {

            @Override
            public void onSuccess(List<Boolean> data) {
            }
        });
    }

    private Observable<Boolean> cacheQuoteImage(final Quote quote) {
        return Observable.just(quote)
                .flatMap(new Func1<Quote, Observable<String>>() {
                    @Override
                    public Observable<String> call(Quote quote) {
                        // Emits each origin URL in list order. An empty list makes this stream
                        // empty, and firstOrDefault then yields false.
                        return Observable.from(quote.originImgUrls);
                    }
                })
                .concatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final String imageUrl) {
                        // Read from disk again for each URL. The skip test asks whether any of the
                        // quote's URLs equals the stored one, not only the current imageUrl, and
                        // also requires an existing image file.
                        DailyQuoteData quoteData = QuoteFileStore.loadQuoteData(context, quote.assignDate);
                        Observable<ResponseBody> imageBody;
                        // 图片已缓存时不再下载，只重新写入金句数据
                        if (quoteData != null && quote.originImgUrls.contains(quoteData.getOriginImgUrl()) && !TextUtils.isEmpty(QuoteFileStore.getImagePath(context, quote)))
                            imageBody = Observable.just(null);
                        else
                            imageBody = FileDownloadRepository.getInstance(context)
                                    .downloadFileChecked(imageUrl, "image/*");
                        return imageBody
                                .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(ResponseBody responseBody) {
                                        // A null body means the cached image is kept and only the
                                        // JSON is rewritten. In both branches the current imageUrl
                                        // is recorded as the origin URL.
                                        return Observable.just(QuoteFileStore.saveQuote(context, quote, responseBody != null ? responseBody.byteStream() : null, imageUrl));
                                    }
                                }).onErrorReturn(new Func1<Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(
                                            Throwable throwable) {
                                        return false;
                                    }
                                });
                    }
                })
                .firstOrDefault(false, new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                });
    }

}
