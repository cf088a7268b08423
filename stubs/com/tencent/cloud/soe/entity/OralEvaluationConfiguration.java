// Stand-in for the Tencent SOE SDK's recorder configuration (the SDK is not available here):
// slicing, volume-callback and silence-detection settings (times in milliseconds).
package com.tencent.cloud.soe.entity;

public class OralEvaluationConfiguration {
    private int minVolumeCallbackTime = 80;
    private int silentDetectTimeOut = 3000;
    private int sliceTime = 40;
    private boolean silentDetectTimeOutAutoStop = false;
    private float vadDBThreshold = 0f;
    private int vadInterval = 1000;

    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    public void setMinVolumeCallbackTime(int millis) {
        minVolumeCallbackTime = millis;
    }

    public int getSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public void setSilentDetectTimeOut(int millis) {
        silentDetectTimeOut = millis;
    }

    public int getSliceTime() {
        return sliceTime;
    }

    public void setSliceTime(int millis) {
        sliceTime = millis;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    public void setSilentDetectTimeOutAutoStop(boolean autoStop) {
        silentDetectTimeOutAutoStop = autoStop;
    }

    public float getVadDBThreshold() {
        return vadDBThreshold;
    }

    public void setVadDBThreshold(float db) {
        vadDBThreshold = db;
    }

    public int getVadInterval() {
        return vadInterval;
    }

    public void setVadInterval(int millis) {
        vadInterval = millis;
    }
}
