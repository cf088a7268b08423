/*
 * Uploads a zipped feedback log: it fetches an upload token and zips the log in parallel, pairs
 * the two with zip, then uploads the file and emits the token's key.
 */
package com.solvilix.biz.app.sdk.msic;

import android.content.Context;

import androidx.core.util.Pair;

import app.log.feedback.FeedbackLogProvider;
import app.net.api.MediaTokenRepository;
import app.registry.ServiceLocator;

import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class FeedbackLogUploader{

    public static Observable<String> uploadFeedbackLog(final Context context){
        FeedbackLogProvider provider = ServiceLocator.getInstance().get(FeedbackLogProvider.class);
        // zip emits only after both sources have emitted; an error from either source reaches the
        // subscriber as onError, since only the upload step below is caught.
        return Observable.zip(
            MediaTokenRepository.getInstance(context).fetchToken("feedback-log", "zip"),
            provider.zipFeedbackLog(context),
            new Func2<MediaToken, File, Pair<MediaToken, File>>() {
                @Override
                public Pair<MediaToken, File> call(MediaToken token, File file) {
                    return new Pair<MediaToken, File>(token, file);
                }
            })
                .flatMap(new Func1<Pair<MediaToken, File>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MediaToken, File> pairs) {
                        // An upload failure becomes an empty string instead of an error, so
                        // subscribers must treat "" as a failed upload.
                        try {
                            AliYunClientUtil.uploadToAliYun(context, pairs.first, pairs.second.getAbsolutePath());
                        } catch (Throwable throwable) {
                            return Observable.just("");
                        }
                        return Observable.just(pairs.first.key);
                    }
                })
                ;
    }
}
