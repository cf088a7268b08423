/*
 * Supplies a File through an Observable from zipFeedbackLog; LogAutoUploadManager uploads that
 * file.
 */
package app.log.feedback;

import android.content.Context;

import java.io.File;

import rx.Observable;

public interface FeedbackLogProvider {
    Observable<File> zipFeedbackLog(Context context);
}
