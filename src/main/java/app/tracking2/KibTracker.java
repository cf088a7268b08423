/*
 * Tracker that uploads events through KibLogClient. A KibBuilder collects app and device fields.
 * newEvent fetches the client lazily, builds a KibEvent whose name is split into biz and action,
 * and stamps the builder fields and the current user id onto it as JSON properties. Sending posts
 * the data on the IO scheduler and only logs failures to the file log.
 */
package app.tracking2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.tools.logger.common.api.KibLogApi;

import log.KibLogClient;
import logging.FileLogger;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KibTracker extends Tracker {

  /**
   * Fetched lazily on the first newEvent, so KibEvent.doSend relies on the event having been made
   * by newEvent.
   */
  private KibLogClient logClient;

  private final KibBuilder builder;
  private String userId = null;

  public KibTracker(KibBuilder builder) {
    this.builder = builder;
  }

  /**
   * Runs when the event is created, so user_id is the id set before creation, not at send time.
   * Unset builder fields end up as the string "null" through addParam.
   */
  private void addCommonParams(Event event) {
    event.put("app_name", builder.appName);
    event.put("app_version", builder.appVersion);
    event.put("device_brand", builder.deviceBrand);
    event.put("device_name", builder.deviceName);
    event.put("android_version", builder.androidVersion);
    event.put("flavor", builder.flavor);
    event.put("channel", builder.channel);
    event.put("user_id", userId);
    // The oaid is asked for on every event and left out entirely when no provider is set.
    if (builder.oaidProvider != null) {
      event.put("oaid", builder.oaidProvider.getOaid());
    }
  }

  @Override
  protected void clear() {
    userId = null;
  }

  @Override
  protected Event newEvent(String s) {
    if (logClient == null) {
      logClient = KibLogClient.getInstance(builder.context);
    }
    KibEvent kibEvent = new KibEvent(s);
    addCommonParams(kibEvent);
    return kibEvent;
  }

  @Override
  protected void flush2() {

  }

  /**
   * Only affects events created after this call, because the id is copied in at creation.
   */
  @Override
  protected void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Fluent builder in which only the context is required and other fields stay null unless set.
   * build passes the builder itself, and addCommonParams reads its fields for each event, so
   * setters called after build still change later events.
   */
  public static class KibBuilder {

    private Context context;

    private String appName;
    private String androidVersion;
    private String deviceBrand;
    private String deviceName;
    private String channel;
    private String flavor;
    private String appVersion;

    public interface Callback {

    }

    /**
     * Supplies the oaid value read for each new event.
     */
    public interface OaidProvider {

      String getOaid();

    }

    @Nullable
    private OaidProvider oaidProvider;

    public KibBuilder(Context context) {
      this.context = context;
    }

    public KibTracker build() {
      return new KibTracker(this);
    }

    public KibBuilder setAndroidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    public KibBuilder setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public KibBuilder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public KibBuilder setDeviceBrand(String deviceBrand) {
      this.deviceBrand = deviceBrand;
      return this;
    }

    public KibBuilder setDeviceName(String deviceName) {
      this.deviceName = deviceName;
      return this;
    }

    public KibBuilder setFlavor(String flavor) {
      this.flavor = flavor;
      return this;
    }

    public KibBuilder setOaidProvider(@Nullable OaidProvider oaidProvider) {
      this.oaidProvider = oaidProvider;
      return this;
    }

    public KibBuilder setAppName(String appName) {
      this.appName = appName;
      return this;
    }
  }

  private class KibEvent extends Event {

    private String biz;
    private String action;

    private final JsonObject data = new JsonObject();

    protected KibEvent(@NonNull String eventName) {
      super(eventName);
      // An empty name leaves both biz and action null.
      if (TextUtils.isEmpty(eventName)) {
        return;
      }
      // "biz-action" names are split; anything else goes to the default biz
      String[] strings = eventName.split("-");
      // For example, "video-play" gives biz "video" and action "play", while "a-b-c" splits into
      // three parts and gets biz "mdefault" with action "a-b-c".
      if (strings.length == 2) {
        biz = strings[0];
        action = strings[1];
      } else {
        biz = "mdefault";
        action = eventName;
      }
    }

    @Override
    protected void addParam(String key, Object value) {
      // Numbers and booleans keep their JSON type. Anything else is stored as its toString, and
      // null is stored as the string "null" rather than a JSON null.
      if (value instanceof Number) {
        data.addProperty(key, (Number) value);
      } else if (value instanceof Boolean) {
        data.addProperty(key, (Boolean) value);
      } else {
        data.addProperty(key, value != null ? value.toString() : "null");
      }
    }

    @Override
    protected void doSend() {
      KibLogApi.LogData logData = new KibLogApi.LogData();
      logData.biz = biz;
      logData.action = action;
      logData.data = data;
      // The upload runs asynchronously on the IO scheduler, so send returns before the request
      // finishes. Results are ignored, and errors are only written to the file log.
      logClient.log(logData)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(new Subscriber<JsonElement>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              FileLogger.error("KibTracker", "upload data fail");
            }

            @Override
            public void onNext(JsonElement jsonElement) {

            }
          });
    }
  }

}
