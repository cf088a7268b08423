/*
 * Records a view into an MP4 file through MediaRecorder's surface input. start configures and
 * starts the recorder, then posts a frame task on the view's thread that draws the view onto the
 * recorder surface and re-posts itself. The recorder field is shared with that task: once stop or
 * a failed start sets it to null, the next frame returns without drawing. Failures are kept in a
 * field instead of being thrown, and getError reads them.
 */
package com.solvilix.biz.web.handler.webrec;

import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Records what a view draws into an MP4 video track: the view is drawn onto the recorder's input
 * surface 15 times a second between start and stop.
 */
public class VideoComposer {

    private static final int FRAME_RATE = 15;

    private final View view;
    private final File output;
    @Nullable private MediaRecorder recorder;
    @Nullable private Throwable error;

    /**
     * A frame that throws stores the error and does not re-post, so no further frames are drawn
     * until stop.
     */
    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            MediaRecorder current = recorder;
            if (current == null) {
                return;
            }
            try {
                Surface surface = current.getSurface();
                Canvas canvas = surface.lockCanvas(null);
                try {
                    view.draw(canvas);
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }
                // 1000 / 15 is integer division and gives 66 ms, which is slightly more than 15
                // frames a second.
                view.postDelayed(this, 1000 / FRAME_RATE);
            } catch (Throwable e) {
                error = e;
            }
        }
    };

    public VideoComposer(View view, File output) {
        this.view = view;
        this.output = output;
    }

    /** False when the recorder could not be set up; getError then says why. */
    public boolean start() {
        // Clears the previous error so that getError reflects only this attempt.
        error = null;
        MediaRecorder mediaRecorder = null;
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Encoders want even sizes.
            mediaRecorder.setVideoSize(view.getWidth() / 2 * 2, view.getHeight() / 2 * 2);
            mediaRecorder.setVideoFrameRate(FRAME_RATE);
            mediaRecorder.setVideoEncodingBitRate(4 * 1024 * 1024);
            mediaRecorder.setOutputFile(output.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The recorder is published only after start succeeds, so the frame task never sees
            // one that is half set up.
            recorder = mediaRecorder;
            view.post(drawFrame);
            return true;
        } catch (Throwable e) {
            error = e;
            // At this point recorder is still null or an earlier instance, so the new instance is
            // released directly, and release() frees whatever remains in the field.
            if (mediaRecorder != null && mediaRecorder != recorder) {
                mediaRecorder.release();
            }
            release();
            return false;
        }
    }

    /** Ends the recording; without keep the file is deleted. */
    public void stop(boolean keep) {
        // Pending frames are removed first so that none draws onto a stopped recorder.
        view.removeCallbacks(drawFrame);
        MediaRecorder current = recorder;
        if (current != null) {
            try {
                // MediaRecorder.stop can throw, for example when too little was recorded; the
                // error is kept and release still runs.
                current.stop();
            } catch (Throwable e) {
                error = e;
            }
        }
        release();
        if (!keep) {
            // With keep true the file stays even if stop failed.
            output.delete();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
