package com.solvilix.biz.web.handler.audio.altemex;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.renamedgson.JsonElement;

import java.io.File;
import java.util.Map;

import app.altemex.AlteMexRecognizer;

import rx.c_2;

import uo.e_2;

public class AlteMexUploadHelper {

    @Keep
    public static class AlteMexOption {
        public Map<String, String> header;
        public Map<String, String> body;
    }

    public static c_2<String> upload(Context context, Map<String, String> header,
                                     Map<String, String> body, File file) {
        return AlteMexRecognizer.getInstance(context).recognizeAudio(
                header,
                body, file).B(new e_2<JsonElement, String>() {
            @Override
            public String call(JsonElement result) {
                return result.toString();
            }
        });
    }
}
