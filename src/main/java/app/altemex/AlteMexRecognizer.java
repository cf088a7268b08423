/*
 * Sends recorded audio off for recognition. The shared instance wraps a AlteMexApi built from the
 * SBClient v3 client. recognizeAudio packs the text fields and the audio file into one multipart
 * request and returns the api's result unchanged.
 */
package app.altemex;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.handler.audio.altemex.AlteMexApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 录音识别器
 */
public class AlteMexRecognizer {
  private static AlteMexRecognizer instance;  // 单例
  private final AlteMexApi api;

  public AlteMexRecognizer(AlteMexApi api) {
    this.api = api;
  }

  /**
   * 单例模式
   * @param context 上下文
   * @return AlteMexRecognizer
   */
  public synchronized static AlteMexRecognizer getInstance(Context context) {
    if (instance == null) {
      // Only the first context passed in is used; every later call returns the same instance
      // whatever context it gives.
      instance = new AlteMexRecognizer(SBClient.getInstanceV3(context).getClient().create(AlteMexApi.class));
    }
    return instance;
  }

  /**
   * Each fields entry becomes a text/plain part under its own key, and the file becomes an
   * audio/aac part named voice under its file name. params goes to the api as given.
   */
  public Observable<JsonElement> recognizeAudio(Map<String, String> params, Map<String, String> fields, File audio) {
    Map<String, RequestBody> map = new HashMap<>();
    for (String key : fields.keySet()) {
      RequestBody value = RequestBody.create(MediaType.get("text/plain"), fields.get(key));
      map.put(key, value);
    }
    RequestBody body = RequestBody.create(MediaType.get("audio/aac"), audio);
    MultipartBody.Part file = MultipartBody.Part.createFormData("voice", audio.getName(), body);
    return api.getAudioResult(System.getProperty("solvilix.hivoice_url", "https://edu.hivoice.cn/") + "eval/aac", params, map, file);
  }
}
