/*
 * Wraps the Retrofit service for patch operations behind a process-wide singleton built on an
 * isolated HTTP client. download streams a response body into a new, uniquely named file inside a
 * destination directory and emits that file. trace reports a patch record's outcome, and
 * uploadSpec posts a client spec and emits the server's Result. download reports setup and copy
 * failures as Observable errors rather than throwing them.
 */
package com.solvilix.biz.ralrevio.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.ralrevio.spec.ClientSpec;

import app.ralrevio.RalreVioManager;

import app.net.api.ApiResultMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;

import rx.functions.Func1;

import util.IoUtils;

public class RalreVioRepository extends ApiResultMapper {

    private final RalreVioServiceApi serviceApi;

    private RalreVioRepository(RalreVioServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    @SuppressLint("RestrictedApi")
    public synchronized static RalreVioRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RalreVioRepository(
                    SBClient.createIsolateClient(context).getClient().create(RalreVioServiceApi.class));
        }

        return instance;
    }

    /**
     * 生成临时文件
     *
     * @param parent parent dir
     * @return tempFile
     */
    @Nullable
    private static File createTempFile(File parent) {
        // Tries up to three names of the form ralrevio-v1-<millis>-<random>. The file is only
        // named here, not created, and null means all three names were already taken.
        for (int n = 0; n < 3; ++n) {
            File file = new File(parent, "ralrevio-v1-" + System.currentTimeMillis() + "-" + Math.random());
            if (!file.exists()) {
                return file;
            }
        }
        return null;
    }

    public Observable<File> download(Uri uri, final File dest) {
        // dest is a directory; it and any missing parents are created before the temp file is
        // named inside it.
        if (!dest.exists()) {
            boolean createSucc = dest.mkdirs();
            if (!createSucc) {
                return Observable.error(new IOException("create dest dir failed, dest: " + dest.getAbsolutePath()));
            }
        }
        final File tempFile = createTempFile(dest);
        if (tempFile == null) {
            return Observable.error(new IOException("create temp file failed, dest: " + dest.getAbsolutePath()));
        }

        // Nothing is requested until the result is subscribed; the copy then runs inside flatMap
        // on whichever thread delivers the response body.
        return serviceApi.download(uri)
                .flatMap(new Func1<ResponseBody, Observable<File>>() {
                    @Override
                    public Observable<File> call(ResponseBody responseBody) {
                        InputStream is = responseBody.byteStream();
                        FileOutputStream output = null;
                        try {
                            output = new FileOutputStream(tempFile);
                            byte[] bytes = new byte[1024];
                            int len;
                            // Copies in 1024-byte chunks until read returns -1 at end of stream,
                            // so the whole body is never held in memory.
                            while ((len = is.read(bytes)) != -1) {
                                output.write(bytes, 0, len);
                            }
                            output.flush();
                            return Observable.just(tempFile); //返回下载成功的文件
                        } catch (Throwable t) {
                            // A read or write failure becomes an error emission instead of an
                            // exception.
                            return Observable.error(t);
                        } finally {
                            // Both streams are closed whether the copy succeeded or failed, the
                            // output first.
                            IoUtils.closeQuietly(output);
                            IoUtils.closeQuietly(is);
                        }
                    }
                });
    }

    public Observable<JsonElement> trace(RalreVioManager.PatchRecord record, boolean success) {
        return serviceApi.trace(new RalreVioServiceApi.Trace(record, success));
    }

    public Observable<RalreVioServiceApi.Result> uploadSpec(final ClientSpec clientSpec) {
        // Wrapping the spec in just and flatMap defers the logging and the request until
        // subscription, so each subscriber logs and posts the spec again.
        return Observable.just(clientSpec)
                .flatMap(new Func1<ClientSpec, Observable<RalreVioServiceApi.Result>>() {
                    @Override
                    public Observable<RalreVioServiceApi.Result> call(ClientSpec clientSpec) {
                        RalreVioManager.logInfo("spec: " + Model.toJson(clientSpec));
                        return serviceApi.uploadRalreVioSpec(clientSpec);
                    }
                });
    }

    private static RalreVioRepository instance;
}
