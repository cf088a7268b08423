/*
 * Tracker backed by the Sensors Analytics SDK. Building it starts the SDK with the builder's
 * server URL, registers fixed and dynamic super properties, and tracks an install event. Events
 * come from a shared pool of up to 16, are filled into a JSONObject, and go back to the pool after
 * track. Login, logout and flush go straight to the SDK, and each SDK call is wrapped so failures
 * are only printed or logged.
 */
package app.tracking2;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.device.DeviceUtils;
import logging.FileLogger;
import app.oaid.OaidHelper;
import app.util2.SharedPrefs;

public class SensorsTracker extends Tracker {

  /**
   * Shared by all instances. release drops events once 16 are waiting, and acquire returns null
   * when the pool is empty, so newEvent then creates a fresh event.
   */
  private static final ObjectPool<SensorsEvent> eventPool = new ObjectPool<>(16);

  /**
   * Sets the oaid profile property once, guarded by a shared-preference flag that is written only
   * after profileSet returns. If anything throws, the flag stays false and the next call tries
   * again.
   */
  public static void uploadOaid(Context context) {
    //oaid upload
    try {
      if (!SharedPrefs.getBoolean(context, "SPLASH_IMEI_OAID_UPLOADED", false)) {
        String oaid = OaidHelper.currentOaid();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaid", oaid);
        SensorsDataAPI.sharedInstance().profileSet(jsonObject);
        SharedPrefs.putBoolean(context, "SPLASH_IMEI_OAID_UPLOADED", true);
        FileLogger.info("SaTracker", " oaid set success: " + oaid);
      } else {
        FileLogger.info("SaTracker", "oaid set uploaded before");
      }
    } catch (Throwable t) {
      FileLogger.error("SaTracker", "oaid set failed. " + t.getMessage());
      t.printStackTrace();
    }
  }

  @Override
  protected void clear() {
    try {
      SensorsDataAPI.sharedInstance().logout();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * A pooled event keeps its object but gets the new name. Its properties were nulled in doSend,
   * so addParam starts a new JSONObject.
   */
  @Override
  public Event newEvent(String event) {
    SensorsEvent acquire = eventPool.acquire();
    if (acquire == null) {
      return new SensorsEvent(event);
    }
    acquire.eventName = event;
    return acquire;
  }

  @Override
  protected void flush2() {
    try {
      SensorsDataAPI.sharedInstance().flush();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  protected void setUserId(String userId) {
    try {
      SensorsDataAPI.sharedInstance().login(userId);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Private, so instances come only from SensorsBuilder. An exception skips the remaining steps
   * while the tracker is still returned; for example, a failing startWithConfigOptions means no
   * super properties and no install event.
   */
  private SensorsTracker(SensorsBuilder builder) {
    try {
      SAConfigOptions saConfigOptions = new SAConfigOptions(builder.serverUrl);
      // Only app start and app end are auto-tracked.
      saConfigOptions.setAutoTrackEventType(
          SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_START);
      saConfigOptions.enableJavaScriptBridge(builder.javaScriptBridge);
      saConfigOptions.enableLog(builder.logEnabled);
      SensorsDataAPI.startWithConfigOptions(builder.context, saConfigOptions);

      JSONObject superProperties = new JSONObject();
      superProperties.put("ns", builder.namespace);
      superProperties.put("is_android_pad", DeviceUtils.isTablet(builder.context));
      SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
      //dynamic super properties setting
      SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SuperPropertiesProvider(builder.context));

      //sa install tracker
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("DownloadChannel", builder.downloadChannel);
      // Extra properties are put after DownloadChannel, so an extra with that key replaces it.
      if (!builder.extraProperties.isEmpty()) {
        for (Map.Entry<String, Object> entry : builder.extraProperties.entrySet()) {
          jsonObject.put(entry.getKey(), entry.getValue());
        }
      }
      SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", jsonObject);
    } catch (Throwable t) {
      t.printStackTrace();
      FileLogger.error("SaTracker", t.getMessage());
    }

  }


  /**
   * The server URL, download channel and namespace are required, while the JavaScript bridge and
   * logging default to false.
   */
  public static class SensorsBuilder {


    private final String serverUrl;
    private final String namespace;
    private final String downloadChannel;
    private final Context context;
    private boolean javaScriptBridge;
    private boolean logEnabled;
    private Map<String, Object> extraProperties;

    public SensorsBuilder(
        Context context,
        String serverUrl,
        String downloadChannel,
        String namespace
    ) {
      this.context = context;
      this.serverUrl = serverUrl;
      this.downloadChannel = downloadChannel;
      this.namespace = namespace;
      this.extraProperties = new HashMap<>();
    }

    public SensorsTracker build() {
      return new SensorsTracker(this);
    }

    public SensorsBuilder setLogEnabled(boolean logEnabled) {
      this.logEnabled = logEnabled;
      return this;
    }
  }


  /**
   * Registered with the SDK as dynamic super properties. It holds the application context, so an
   * Activity passed in is not kept.
   */
  public static class SuperPropertiesProvider implements
      SensorsDataDynamicSuperProperties {

    private final Context appContext;


    public SuperPropertiesProvider(Context context) {
      this.appContext = context.getApplicationContext();
    }

    @Override
    public JSONObject getDynamicSuperProperties() {
      JSONObject jsonObject = new JSONObject();
      try {
        double screenSize = DeviceUtils.getScreenSize(appContext);
        // Rounds to one decimal: 5.46 * 10 = 54.6, which rounds to 55 and gives 5.5. A failure
        // leaves device_size out and returns an empty object.
        jsonObject.put("device_size", Math.round(screenSize * 10) / 10.0);
      } catch (Throwable e) {
        //ignore exception
      }

      return jsonObject;
    }
  }

  private static class SensorsEvent extends Event {

    private JSONObject properties;

    protected SensorsEvent(String event) {
      super(event);
    }

    @Override
    protected void addParam(String key, Object value) {
      if (properties == null) {
        properties = new JSONObject();
      }
      try {
        properties.put(key, value);
      } catch (Throwable t) {
        FileLogger.logException("SaTrackEvent", t);
      }
    }

    @Override
    protected void doSend() {
      try {
        SensorsDataAPI.sharedInstance().track(getEventName(), properties);
      } catch (Throwable t) {
        FileLogger.logException("SaTracker", t);
      }
      // Reset before release so the next user of this pooled object starts with no properties.
      // After release the object may be handed out again, so a caller must not use it after send.
      properties = null;
      eventPool.release(this);
    }

  }

}
