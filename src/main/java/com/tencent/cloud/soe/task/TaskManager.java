/*
 * Runs one oral evaluation at a time: it builds a recorder from the configuration, wraps it in an
 * OralEvaluationTask with the listeners and submits it to a single-thread executor. stop and
 * cancel forward to the current task and then forget it, so a second call returns false. One
 * OkHttpClient is shared by all managers in the process and counted: each constructor increments
 * the count and release() decrements it, dropping the static client when it reaches zero.
 */
package com.tencent.cloud.soe.task;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;
import com.tencent.cloud.soe.auth.AbsCredentialProvider;
import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.HttpConfig;
import com.tencent.cloud.soe.entity.OralEvaluationConfiguration;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.UserInfo;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public final class TaskManager {
    private static final String TAG = TaskManager.class.getName();

    private UserInfo userInfo;
    private TAIListener taiListener;
    private HttpConfig httpConfig;
    private final AbsCredentialProvider credentialProvider;
    /**
     * The task most recently started; cleared by stop or cancel. A new start replaces it without
     * stopping the previous one.
     */
    OralEvaluationTask oralEvaluationTask;
    /**
     * Single thread, so a newly submitted task's run() waits until the previous task's loop has
     * exited.
     */
    private final ExecutorService taskExecutors;

    private volatile static OkHttpClient okHttpClient;
    /**
     * Number of managers constructed and not yet released; changed only under the TaskManager
     * class lock.
     */
    private volatile static int OkHttpClientCount = 0;

    /**
     * httpConfig matters only to the first manager that builds the client; later managers reuse it
     * and their timeouts are ignored.
     */
    public TaskManager(UserInfo userInfo, HttpConfig httpConfig, AbsCredentialProvider credentialProvider) {
        this.userInfo = userInfo;
        this.httpConfig = httpConfig;
        this.credentialProvider = credentialProvider;
        okHttpClient = getOkHttpClient();
        taskExecutors = Executors.newSingleThreadExecutor();
    }

    /**
     * 全局只保留一个OkHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        synchronized (TaskManager.class) {
            OkHttpClientCount++;
            if (okHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.followRedirects(false).
                        followSslRedirects(false).
                        retryOnConnectionFailure(true).
                        cache(null).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify("soe.cloud.tencent.com", session);
                            }
                        }).connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.MILLISECONDS).//建立连接超时时间
                        writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.MILLISECONDS).//写超时时间
                        readTimeout(httpConfig.getHttpReadTimeout(), TimeUnit.MILLISECONDS);//读超时时间

                okHttpClient = builder.build();
            }

            return okHttpClient;
        }
    }

    /**
     * taskManager 属性变量直接销毁,即使保持了引用,也会被置成空
     */
    public void release() {
        synchronized (this) {
            cancelOralEvaluation();
            taskExecutors.shutdown();
        }

        synchronized (TaskManager.class) {
            OkHttpClientCount--;
            if (okHttpClient != null && OkHttpClientCount < 1) {
                okHttpClient = null;
            }
        }

    }

    /**
     * 开始口语评测
     */
    public void startOralEvaluation(OralEvaluationRequest oralEvaluationRequest, TAIListener taiListener, OralEvaluationStateListener oralEvaluationStateListener, OralEvaluationConfiguration oralEvaluationConfiguration) {
        this.taiListener = taiListener;
        synchronized (this) {
            if (oralEvaluationRequest != null) {
                TAIPcmDataSource pcmAudioDataSource = oralEvaluationRequest.getPcmAudioDataSource();
                if (pcmAudioDataSource == null) {
                    taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL), null, null);
                    return;
                }
                OralEvaluationer oralEvaluationer = new OralEvaluationer.Builder()
                        .minVolumeCallbackTime(oralEvaluationConfiguration.getMinVolumeCallbackTime())
                        .silentDetectTimeOut(oralEvaluationConfiguration.getSilentDetectTimeOut())
                        .sliceTime(oralEvaluationConfiguration.getSliceTime())
                        .setSilentDetectTimeOutAutoStop(oralEvaluationConfiguration.isSilentDetectTimeOutAutoStop())
                        .setVadDBThreshold(oralEvaluationConfiguration.getVadDBThreshold())
                        .setVadInerval(oralEvaluationConfiguration.getVadInterval())
                        .pcmAudioDataSource(pcmAudioDataSource)
                        .build();
                oralEvaluationTask = new OralEvaluationTask(oralEvaluationRequest, oralEvaluationer, userInfo, okHttpClient, credentialProvider);
                oralEvaluationTask.setTAIListener(taiListener);
                oralEvaluationTask.setOralEvaluationStateListener(oralEvaluationStateListener);
                taskExecutors.submit(oralEvaluationTask);
            } else {
                taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.AUDIO_EVALUTION_REQUEST_NULL), null, null);
            }
        }
    }

    /**
     * 口语评测停止录音，进行评测
     */
    public boolean stopOralEvaluation() {
        synchronized (this) {
            if (oralEvaluationTask != null) {
                oralEvaluationTask.stop();
                oralEvaluationTask = null;

                return true;
            }
            return false;
        }
    }

    /**
     * 口语评测取消
     */
    public boolean cancelOralEvaluation() {
        synchronized (this) {
            if (taiListener != null) {
                taiListener.onError(null, new ClientException(ClientExceptionType.ORAL_EVALUATION_CANCEL,"Oral evaluation is cancelled"), null, null);
            }
            if (oralEvaluationTask != null) {
                oralEvaluationTask.cancel();
                oralEvaluationTask = null;

                return true;
            }
            return false;
        }
    }
}
