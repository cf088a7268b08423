/*
 * Passes caller-supplied headers, form fields and an audio file to AlteMexRecognizer for
 * recognition, then turns the JSON reply into its string form and emits it asynchronously.
 */
package com.solvilix.biz.web.handler.audio.altemex;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.Map;

import app.altemex.AlteMexRecognizer;

import rx.Observable;

import rx.functions.Func1;

public class AlteMexUploadHelper {

    @Keep
    public static class AlteMexOption {
        public Map<String, String> header;
        public Map<String, String> body;
    }

    public static Observable<String> upload(Context context, Map<String, String> header,
                                     Map<String, String> body, File file) {
        return AlteMexRecognizer.getInstance(context).recognizeAudio(
                header,
                body, file).map(new Func1<JsonElement, String>() {
            @Override
            public String call(JsonElement result) {
                // toString on a JsonElement yields its JSON text, so callers get the reply
                // unparsed.
                return result.toString();
            }
        });
    }
}
