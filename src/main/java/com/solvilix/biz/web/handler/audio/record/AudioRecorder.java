/*
 * Wraps Android MediaRecorder to record mono AAC into a file chosen per call, and reports progress
 * to one listener. start configures and launches the recorder, stop finishes the file and hands
 * its path to the listener, cancel stops and deletes the file, and release frees the native
 * recorder. The recorder object is reused across start calls until release or a failed start drops
 * it; the next start then creates a new one.
 */
package com.solvilix.biz.web.handler.audio.record;

import android.media.MediaRecorder;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

import logging.FileLogger;

/**
 * 简单的录音器, 默认录入16kHz采样频率、AAC格式音频
 */
public class AudioRecorder {

    @Keep
    public static class RecorderOptions {
        public int sampleRate = 16000;
        public String permissionExplainTitle = "权限说明";
        public String permissionExplainMessage;
    }

    public interface RecorderListener {

        /**
         * 开始录音
         */
        void onRecordingStarted();

        /**
         * 录音中止
         *
         * @param audioPath 录音文件地址
         */
        void onRecordingStopped(String audioPath);

        /**
         * 录音出错
         *
         * @param message 错误信息
         */
        void onRecordingError(String message);
    }

    private MediaRecorder recorder;
    private File outputFile;
    private final int sampleRate;

    /**
     * True only between a successful start and the next stop or cancel; cancel does nothing while
     * it is false.
     */
    private boolean recording = false;
    private RecorderListener listener;

    public AudioRecorder(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    private void onRecorderError(MediaRecorder mr, int what, int extra) {
        if (listener != null) {
            listener.onRecordingError("MediaRecorder error: " + what + ", " + extra);
        }
    }

    /**
     * 取消录音, 已录入的临时文件将被删除
     */
    public void cancel() {
        if (recorder != null && recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                FileLogger.logError("AudioRecorder", "cancelRecorder failed ", e);
            }
            // The partial file is deleted, but the recorder is kept for a later start.
            outputFile.delete();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        listener = null;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * 开始录音
     */
    public void start(File outputFile) {
        // An existing file at the path is removed first, so nothing from a previous take is left
        // behind.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        this.outputFile = outputFile;
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // file, with prepare last. Calling these out of order throws IllegalStateException.
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.recorder.setOutputFile(outputFile.getAbsolutePath());
        this.recorder.setAudioSamplingRate(sampleRate);
        this.recorder.setAudioChannels(1);
        // 16000 bits per second on one channel, so a 10-second take is about 20000 bytes of
        // encoded audio.
        this.recorder.setAudioEncodingBitRate(16000);
        this.recorder.setOnErrorListener(this::onRecorderError);
        try {
            this.recorder.prepare();
            this.recorder.start();
            if (this.listener != null) {
                this.listener.onRecordingStarted();
            }
            // The flag is set only after onRecordingStarted returns, so the listener still sees
            // recording as false during that call.
            this.recording = true;
        } catch (IOException | RuntimeException e) {
            FileLogger.logError("AudioRecorder", "startRecorder failed ", e);
            e.printStackTrace();
            // The failed recorder is released and dropped, so the next start builds a fresh one
            // instead of reusing this one.
            this.recorder.release();
            this.recorder = null;
            if (this.listener != null) {
                this.listener.onRecordingError("startRecorder failed: " + e.getMessage());
            }
        }
    }

    /**
     * 结束录音
     */
    public void stop() {
        // stop runs whenever a recorder exists, even if recording never started. In that case
        // MediaRecorder.stop throws, and the catch below reports it through onRecordingError.
        if (this.recorder != null) {
            try {
                this.recorder.stop();
                this.recording = false;
                if (this.listener != null) {
                    this.listener.onRecordingStopped(this.recorder != null ? this.outputFile.getPath() : null);
                }
            } catch (Exception e) {
                FileLogger.logError("AudioRecorder", "stopRecorder failed ", e);
                e.printStackTrace();
                this.recording = false;
                if (this.listener != null) {
                    this.listener.onRecordingError("stopRecorder failed: " + e.getMessage());
                }
            }
        }
    }
}
