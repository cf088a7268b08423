/*
 * Streams recorded PCM slices to an evaluation server over an OkHttp WebSocket and passes the
 * server's replies to the listeners. start() hooks the recorder's callbacks so finished slices
 * land in a blocking queue, starts the recorder and opens the socket asynchronously; run() then
 * loops on the executor thread, sending queued slices as binary frames once the socket is open, or
 * an end message once socketEnd is set. Recorder stop, final result, server error and connection
 * failure all set isRecordStop/isNetworkReqDone and end in cancel(), which closes the socket and
 * drops the result listener. These flags and mSocket are shared by the worker thread, the recorder
 * callbacks and OkHttp's listener thread.
 */
package com.tencent.cloud.soe.task;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.cloud.soe.auth.AbsCredentialProvider;
import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.ServerException;
import com.tencent.cloud.soe.entity.UserInfo;
import com.tencent.cloud.soe.listener.OralEvaluationBufferListener;
import com.tencent.cloud.soe.listener.OralEvaluationListener;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;
import com.tencent.cloud.soe.log.AAILogger;
import com.tencent.cloud.soe.task.net.RequestMessage;
import com.tencent.cloud.soe.task.net.VoiceIdFactory;
import com.tencent.cloud.soe.task.net.WebsocketParamUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class OralEvaluationTask implements Runnable {

    private static final String TAG = OralEvaluationTask.class.getName();

    /**
     * Filled by the recorder's slice callback and by handleStopRecord's end marker (end == 1, no
     * data); drained only by run().
     */
    private final BlockingQueue<AudioMessage> blockingQueue;
    private final OralEvaluationRequest oralEvaluationRequest;
    private final UserInfo userInfo;
    private final OralEvaluationer mOralEvaluationer;
    private final AbsCredentialProvider credentialProvider;

    private OralEvaluationStateListener oralEvaluationStateListener;
    private TAIListener taiListener;
    /**
     * Static, so every constructor overwrites it and all instances use the client passed last.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Set only in onOpen; null before the socket opens and after disConnectWebsocket. run() does
     * not poll the queue while it is null, so slices wait there.
     */
    private WebSocket mSocket;
    private Map<String, String> orderVoiceIdMap;
    /**
     * Set by cancel() and cleared by handleStartRecord(); while true, new slices are dropped and
     * run() exits on its next iteration.
     */
    private boolean isCancel = false;
    /**
     * Set by stop(), cancel() and a VAD auto-stop. Once true, run() sends the end message and
     * exits as soon as the queue is empty, and onFailure no longer reports errors.
     */
    private boolean socketEnd = false;
    private volatile boolean isExit = false;
    /**
     * Wall-clock milliseconds of the latest socket open or text message.
     */
    private long last_getReponse_time = 0L;
    /**
     * Recorder side has finished; paired with isNetworkReqDone to decide when onStopRecord may
     * fire.
     */
    private volatile boolean isRecordStop = false;
    /**
     * Server side has finished with a final result or an error; until then handleStopRecord defers
     * the stop-record callback to the network callbacks.
     */
    private volatile boolean isNetworkReqDone = false;

    public OralEvaluationTask(OralEvaluationRequest oralEvaluationRequest, OralEvaluationer oralEvaluationer,
                              UserInfo info, OkHttpClient client, AbsCredentialProvider credentialProvider) {
        this.oralEvaluationRequest = oralEvaluationRequest;
        mOralEvaluationer = oralEvaluationer;
        userInfo = info;
        okHttpClient = client;
        this.credentialProvider = credentialProvider;
        orderVoiceIdMap = new HashMap<>();
        blockingQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Held by start() and by each run() loop iteration, so sending a slice never overlaps with the
     * recorder and socket setup.
     */
    private final Object syncObject = new Object();

    /**
     * 出错回调
     */
    private void handleOnError(ClientException ae) {
        AAILogger.error(TAG, "handle on error:" + ae.toString());
        if (taiListener != null) {
            taiListener.onError(oralEvaluationRequest, ae, null, null);
            isNetworkReqDone = true;
            if (isRecordStop) {
                realCallbackStopRecordEvent();
            }
        }
        cancel();
    }

    /**
     * 录音人声检测
     */
    private void handleOnVad() {
        if (taiListener != null) {
            taiListener.onVad();
        }
        if (mOralEvaluationer.isSilentDetectTimeOutAutoStop()) {
            mOralEvaluationer.stop();
            readyDisConnectWebsocket();
        }
    }

    /**
     * 录音开始事件回调，内部处理
     */
    private void handleStartRecord() {
        AAILogger.debug(TAG, "handle start record");
        isCancel = false;
        if (oralEvaluationStateListener != null) {
            oralEvaluationStateListener.onStartRecord(oralEvaluationRequest);
        }
    }

    /**
     * 录音结束事件回调，内部处理
     */
    private void handleStopRecord() {
        try {
            blockingQueue.put(new AudioMessage(1, null));
        } catch (InterruptedException e) {
            // An interrupt while queuing the marker becomes an unchecked exception on the
            // recorder's callback thread.
            throw new RuntimeException(e);
        }
        isRecordStop = true;
        if (isNetworkReqDone || mSocket == null) {
            realCallbackStopRecordEvent();
        }
    }

    /**
     * 录音数据回调
     */
    private void handleVoiceDatas(short[] datas, int len) {
        if (oralEvaluationStateListener != null) {
            oralEvaluationStateListener.onAudioData(datas, len);
        }
    }

    /**
     * 音量回调
     */
    private void handleVoiceDb(float db) {
        if (taiListener != null) {
            taiListener.onVolumeDb(db);
        }
    }

    /**
     * Sleeps 100 ms on the calling thread before onStopRecord; if interrupted it logs and still
     * fires the callback. Nothing happens without a state listener.
     */
    private void realCallbackStopRecordEvent() {
        AAILogger.debug(TAG, "handle stop record");
        if (oralEvaluationStateListener != null) {
            try {
                //延迟100毫秒回调录音结束事件
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            oralEvaluationStateListener.onStopRecord(oralEvaluationRequest);
        }
    }

    /**
     * Marks the socket as ending, stops the recorder, sets isCancel so run() exits on its next
     * pass regardless of queued slices, then closes the socket. Always returns true, and can run
     * more than once, because several callbacks end here.
     */
    public boolean cancel() {
        readyDisConnectWebsocket();
        mOralEvaluationer.stop();
        AAILogger.debug(TAG, "handle on cancel.");
        isCancel = true;
        AAILogger.info(TAG, "the audio evaluation is on cancel..");
        disConnectWebsocket();
        AAILogger.debug(TAG, "the cancel is over..");
        return true;
    }

    /**
     * 清空回调并关闭socket
     */
    public void disConnectWebsocket() {
        taiListener = null;
        synchronized (this) {
            if (mSocket != null) {
                mSocket.close(4101, "user cancel evaluation");//user cancel
                mSocket.cancel();
                mSocket = null;
                AAILogger.info(TAG, "disConnectWebsocket socket is close");
            }
        }
    }

    /**
     * 标记socket即将结束
     */
    public void readyDisConnectWebsocket() {
        socketEnd = true;
    }

    @Override
    public void run() {
        AudioMessage audioMessage;
        AAILogger.info(TAG, "current thread id = " + Thread.currentThread().getId());
        Object object = start();
        if ((int) object != 0) {
            AAILogger.error(TAG, "record thread start failed..");
            return;
        }
        while (!isExit) {
            // Before the socket opens nothing is taken from the queue, so slices recorded during
            // the handshake are kept until onOpen publishes the socket.
            if (mSocket != null) {
                try {
                    audioMessage = blockingQueue.poll(40, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    AAILogger.warn(TAG, "the blocking queue poll() is interrupted while waiting..");
                    audioMessage = null;
                }
            } else {
                // socket未建立时，不从阻塞队列中获取包
                audioMessage = null;
            }
            synchronized (syncObject) {
                // The end marker sends the end message here; the slice task below sends nothing
                // for it.
                WebSocket socket = mSocket;
                if (audioMessage != null && audioMessage.end == 1 && socket != null) {
                    socket.send("{\"type\": \"end\"}");
                }

                // Cancelled runs send nothing for dequeued slices. With no slice but socketEnd
                // set, an empty task sends the end message, or only logs if the socket is still
                // null.
                if (audioMessage != null && !isCancel) {
                    AudioSliceOralEvaluationTask audioSliceOralEvaluationTask = new AudioSliceOralEvaluationTask(audioMessage);
                    audioSliceOralEvaluationTask.start();
                } else if (socketEnd) {
                    AudioSliceOralEvaluationTask audioSliceOralEvaluationTask = new AudioSliceOralEvaluationTask(null);
                    audioSliceOralEvaluationTask.start();
                }

                // Exit needs either a cancel or a drained queue after socketEnd on a pass that sent
                // no audio; recording that has not been stopped keeps the loop polling indefinitely.
                if ((socketEnd && blockingQueue.isEmpty() && (audioMessage == null || audioMessage.end == 1)) || isCancel) {//网络请求结束了 退出循环
                    isExit = true;
                    AAILogger.info(TAG, "the audio evaluation task is finished..");
                }
            }
        }
    }


    /**
     * Wraps one dequeued message, or none, as a RequestMessage and sends it on the current socket;
     * a new instance is made for every loop pass.
     */
    class AudioSliceOralEvaluationTask {

        private final String TAG = AudioSliceOralEvaluationTask.class.getName();
        AudioMessage audioMessage;

        public AudioSliceOralEvaluationTask(AudioMessage audioMessage) {
            this.audioMessage = audioMessage;
        }

        /**
         * An empty or null PCM array leaves the request without audio. The end flag is copied from
         * socketEnd when the request is built, not when it is sent.
         */
        protected RequestMessage getRequestMessage() {
            RequestMessage request = new RequestMessage();
            if (audioMessage != null) {
                final byte[] audioData = audioMessage.getBytePcmData();
                if (audioData != null && audioData.length > 0) {
                    request.setAudioData(audioData);
                }
            }
            request.setEnd(socketEnd);
            return request;
        }

        /**
         * Audio takes precedence: a slice carrying audio is sent as a binary frame; the end text
         * message is sent only for an empty pass once socketEnd is set. With no socket, nothing
         * is sent.
         */
        public void start() {
            RequestMessage request = getRequestMessage();
            AAILogger.info(TAG, "wss request start");
            WebSocket socket = mSocket;
            if (socket != null) {
                byte[] audioData = request.getAudioData();
                if (audioData != null) {
                    ByteString byteStringData = ByteString.of(audioData);
                    socket.send(byteStringData);
                    AAILogger.info(TAG, "websocket send data ..." + audioData.length);
                } else if (request.getEnd() && audioMessage == null) {
                    socket.send("{\"type\": \"end\"}");
                }
            } else {
                AAILogger.info(TAG, "websocket is connectiong...");
            }
        }
    }

    /**
     * listener注册，用于对外回调数据
     */
    public void setOralEvaluationStateListener(OralEvaluationStateListener oralEvaluationStateListener) {
        this.oralEvaluationStateListener = oralEvaluationStateListener;
    }

    public void setTAIListener(TAIListener taiListener) {
        this.taiListener = taiListener;
    }

    /**
     * Listeners are registered before the recorder starts so its first callbacks are not missed;
     * websocketConnect returns before the socket opens. Returns Integer 0 on success, or -1 after
     * a ClientException has been reported and the task cancelled.
     */
    public Object start() {
        synchronized (syncObject) {
            try {
                mOralEvaluationer.setOralEvaluationListener(new OralEvaluationListener() {

                    @Override
                    public void audioDatas(short[] datas, int len) {
                        handleVoiceDatas(datas, len);
                    }

                    @Override
                    public void onError(ClientException ae) {
                        handleOnError(ae);
                    }

                    @Override
                    public void onFinish() {
                        handleStopRecord();
                    }

                    @Override
                    public void onStart() {
                        handleStartRecord();
                    }

                    @Override
                    public void onVad() {
                        handleOnVad();
                    }

                    @Override
                    public void onVoiceDb(float db) {
                        handleVoiceDb(db);
                    }
                });

                mOralEvaluationer.setOralEvaluationBufferListener(new OralEvaluationBufferListener() {
                    @Override
                    public boolean onSliceComplete(AudioPcmData data) {
                        AudioMessage audioMessage = new AudioMessage(0, data);
                        try {
                            if (!isCancel) {
                                blockingQueue.put(audioMessage);
                                AAILogger.info(TAG, "put a slice Complete Message ");
                                return true;
                            } else {
                                // 已取消时丢弃数据
                                return false;
                            }
                        } catch (InterruptedException e) {
                            AAILogger.warn(TAG, "the blocking queue is interrupted while waiting..");
                        }
                        return false;
                    }
                });

                mOralEvaluationer.start();
                websocketConnect(oralEvaluationRequest);

            } catch (ClientException ae) {
                handleOnError(ae);
                return -1;
            }
            return 0;
        }
    }

    /**
     * Unlike cancel(), leaves the socket open: run() sends the end message and the server's final
     * reply later triggers cancel(). Always returns true.
     */
    public boolean stop() {
        readyDisConnectWebsocket();
        mOralEvaluationer.stop();
        AAILogger.info(TAG, "the audio evaluation task is ready to finish.");
        return true;
    }

    /**
     * Builds the query parameters around a fresh voice id, signs them into the server URL with the
     * credential provider, and opens the socket asynchronously; all listener methods below run on
     * OkHttp's threads. An encoding failure is reported like other errors and cancels the task
     * before any request is made.
     */
    public void websocketConnect(OralEvaluationRequest oralEvaluationRequest) {
        String voiceId = VoiceIdFactory.voiceId();
        AAILogger.info(TAG, "voiceId = " + voiceId);

        Map<String, String> params = WebsocketParamUtils.buildWebsocketParams(voiceId, oralEvaluationRequest, userInfo);
        // 构建带鉴权的serverurl
        String serverUrl = null;
        try {
            serverUrl = WebsocketParamUtils.buildServerUrl(params, userInfo, credentialProvider);
        } catch (UnsupportedEncodingException e) {
            if (taiListener != null) {
                taiListener.onError(null, new ClientException(ClientExceptionType.UNKNOWN_ERROR, e.toString()), null, null);
                isNetworkReqDone = true;
                if (isRecordStop) {
                    realCallbackStopRecordEvent();
                }
            }
            cancel();
            e.printStackTrace();
            return;
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(serverUrl);
        String token = userInfo.getToken();
        if (token != null) {
            // A token from the user info, when present, travels as a header rather than in the
            // signed URL.
            requestBuilder.header("X-TC-Token", token);
        }
        String userAgent = String.format("Android-sdk-%s", "v2.0.2_a37ab9a");
        // Any existing User-Agent is removed first so only the SDK's own value is sent.
        requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        Request request = requestBuilder.build();

        AAILogger.info(TAG, "prepare send websocket connect.");

        // Send request asynchronous
        okHttpClient.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosed(webSocket, code, reason);
                AAILogger.info(TAG, "WebSocketListener onClosed" + reason);
            }

            @Override
            public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosing(webSocket, code, reason);
                AAILogger.info(TAG, "WebSocketListener onClosing" + reason);
            }

            @Override
            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                if (!socketEnd && taiListener != null) {
                    if (response != null) {
                        AAILogger.info(TAG, "WebSocketListener onFailure" + response.message());
                        taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.WEBSOCKET_NETWORK_FAILED, response.message()), null, null);
                    } else {
                        AAILogger.info(TAG, "WebSocketListener onFailure throwable" + t);
                        taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.WEBSOCKET_NETWORK_FAILED, t != null ? t.toString() : null), null, null);
                    }
                    isNetworkReqDone = true;
                    if (isRecordStop) {
                        realCallbackStopRecordEvent();
                    }
                }
                mOralEvaluationer.stop();
                cancel();
                if(response != null)
                    response.close();
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                super.onMessage(webSocket, text);
                if (taiListener != null) {
                    //结果回调
                    taiListener.onMessage(text);
                }
                last_getReponse_time = System.currentTimeMillis();
                AAILogger.info(TAG, "WebSocketListener onMessage String" + text);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(text);
                    Log.d(TAG, "jsonObject: " + jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (jsonObject.has("final")) {
                        String strFinal = jsonObject.getString("final");
                        if (TextUtils.equals(strFinal, "1")) {
                            if (taiListener != null) {
                                taiListener.onFinish(text);
                                isNetworkReqDone = true;
                            }
                            if (isRecordStop) {
                                realCallbackStopRecordEvent();
                            }
                            cancel();
                            return;
                        }
                    }

                    if (code != 0) {
                        if (taiListener != null) {
                            taiListener.onError(oralEvaluationRequest, null, new ServerException(code, message), text);
                            mOralEvaluationer.stop();
                            isNetworkReqDone = true;
                            if (isRecordStop) {
                                realCallbackStopRecordEvent();
                            }
                        }
                        cancel();
                        return;
                    } else {
                        AAILogger.warn(TAG, "result json Parse error" + "| json test=" + text);
                    }
                } catch (JSONException e) {
                    AAILogger.warn(TAG, "result json Parse error" + e + "| json test=" + text);
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                super.onOpen(webSocket, response);
                last_getReponse_time = System.currentTimeMillis();

                if (isCancel) {
                    // Cancelled before the socket opened: close it and exit. After stop() alone it
                    // is kept, so run() still sends the recorded slices and the end message.
                    AAILogger.warn(TAG, "evaluation is stopped before socket open");
                    webSocket.close(4102, "evaluation is stopped before socket open");// stop invoked before websocket open
                    synchronized (OralEvaluationTask.this) {
                        mSocket = null;
                        if(response != null)
                            response.close();
                        cancel();
                    }
                    return;
                }

                mSocket = webSocket;
                AAILogger.info(TAG, "WebSocketListener onOpen" + response.message());
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
                super.onMessage(webSocket, bytes);
                AAILogger.info(TAG, "WebSocketListener onMessage ByteString" + bytes.utf8());
            }
        });
    }
}
