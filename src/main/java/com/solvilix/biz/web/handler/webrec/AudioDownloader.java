/*
 * Downloads an audio file over HTTP into a given directory as an Rx stream that emits the file's
 * absolute path. If the target file already exists, its path is returned without a request.
 * Otherwise the response body, if its content type passes the check, is streamed into a temporary
 * file in the same directory and then moved onto the target name through FileLock. getInstance
 * lazily builds one shared instance on top of a Retrofit proxy of AudioApi that uses the RxJava
 * call adapter.
 */
package com.solvilix.biz.web.handler.webrec;

import android.text.TextUtils;

import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.exception.ContentTypeIllegalException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AudioDownloader {

  /**
   * Only type() is compared below, which is the part before the slash, so any audio subtype passes
   * the check.
   */
  private static final MediaType audioMediaType = MediaType.get("audio/.*");
  private static final MediaType octetStreamMediaType = MediaType.get("application/octet-stream");

  private final AudioApi audioApi;

  public AudioDownloader(AudioApi audioApi) {
    this.audioApi = audioApi;
  }

  /**
   * volatile lets other threads see a fully built instance when they read it outside the lock in
   * getInstance.
   */
  private static volatile AudioDownloader instance;

  public static AudioDownloader getInstance() {
    if (instance == null) {
      synchronized (AudioDownloader.class) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
          Retrofit retrofit = (new Retrofit.Builder())
                  .baseUrl("http:/www.sampleapp.example")
                  .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                  .build();
          instance = new AudioDownloader(retrofit.create(AudioApi.class));
        }
      }
    }
    return instance;
  }

  /**
   * Nothing runs until subscription, so the caller picks the thread. It emits one path, or an
   * error: ContentTypeIllegalException for a rejected type, or whatever writing or renaming
   * throws.
   */
  public Observable<String> download(final String url, final String filename, final String path) {
    return Observable.just(new File(path, filename))
      .flatMap(
          new Func1<File, Observable<String>>() {
            public Observable<String> call(final File file) {
              // An existing file is taken as a finished download. Its contents are not checked.
              if (file.exists()) {
                return Observable.just(file.getAbsolutePath());
              }
              // The parent directories are created because the temporary file lives next to the
              // target. A failed mkdirs shows up later as an error from Okio.sink.
              if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
              }
              return audioApi.downloadAudio(url)
                  .flatMap(
                      new Func1<ResponseBody, Observable<String>>() {
                        public Observable<String> call(final ResponseBody body) {
                          MediaType mediaType = body.contentType();
                          // A missing content type is accepted. "audio/mpeg" passes because its
                          // type is "audio", and "application/octet-stream" passes by exact match.
                          // A type such as "text/html" falls through to the error below.
                          if (mediaType == null || TextUtils.equals(audioMediaType.type(), mediaType.type())
                              || mediaType.equals(octetStreamMediaType)) {
                            String parent = file.getParent();
                            String tmpName = FileLock.getTmpFileName();
                            // The body is written under a temporary name and only renamed once
                            // complete, so the target name never points at a half-written file.
                            File tmpFile = new File(parent, tmpName);
                            BufferedSink src = null;
                            try {
                              src = Okio.buffer(Okio.sink(tmpFile));
                              src.writeAll(body.source());
                              src.flush();
                              src.close();
                              // After a successful rename the temporary file is gone, so the
                              // delete in finally only clears leftovers from a failed write or
                              // rename.
                              if (FileLock.rename(tmpFile, file)) {
                                // 同步方法
                                return Observable
                                    .create(
                                        new Observable.OnSubscribe<String>() {
                                          @Override
                                          public void call(final Subscriber<? super String> it) {
                                            it.onNext(file.getAbsolutePath());
                                            it.onCompleted();
                                          }
                                        });
                              }
                              // This is thrown only to be turned into Observable.error by the
                              // catch below.
                              throw new RuntimeException(
                                  "rename file failed, " + tmpFile + " to " + file);
                            } catch (Throwable error) {
                              return Observable.error(error);
                            } finally {
                              // The body is closed on every exit from the accepted branch, and
                              // failures while cleaning up are swallowed.
                              try {
                                body.close();
                                src.close();
                                tmpFile.delete();
                              } catch (Throwable ignored) {
                              }
                            }
                          }
                          // This is reached only for a non-null type that is neither audio nor
                          // octet-stream, because the branch above returns on every path.
                          String error =
                              String.format("%s content type illegal!", mediaType.toString());
                          body.close();
                          return Observable.error(new ContentTypeIllegalException(error));
                        }
                      });
            }
          });
  }
}
