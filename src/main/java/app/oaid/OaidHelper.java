/*
 * Runs the MSA OAID SDK on a background thread and keeps the identifiers it reports in static
 * fields. init first registers a certificate, preferring one stored by OaidCertLoader over the one
 * passed in. It then calls InitSdk with a listener that records OAID, VAID and AAID and reports
 * through OaidCallback. The initialized and initializing flags turn away repeat calls, but a cert
 * failure leaves initialized false so init can run again. Except after a cert failure, each run
 * ends by fetching a fresh package cert for the next start.
 */
package app.oaid;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import logging.FileLogger;

public class OaidHelper {

    static {
        try {
            // A load failure is ignored here; errors thrown by the SDK calls inside init are
            // caught by its Throwable handler.
            System.loadLibrary("msaoaidsec");
        } catch (Throwable ignored) {
        }
    }

    // fields for storing MSA OAID
    private static String oaid;
    private static String vaid;
    private static String aaid;

    /**
     * Package-private. It holds null until the listener has stored an OAID for a supported device.
     */
    static String getOaid() {
        return oaid;
    }

    public static @Nullable
    String currentOaid() {
        // Null before the listener has stored an OAID.
        if (oaid != null) {
            return oaid;
        }
        return null;
    }

    /**
     * initialized is set once InitSdk returns, while initializing covers the whole worker run.
     * volatile makes the worker thread's writes visible to later callers.
     */
    private static volatile boolean initialized = false;
    private static volatile boolean initializing = false;

    public static synchronized void init(final Context context, final String cert, final @Nullable OaidCallback callback) {
        // The flag is set only after InitSdk returns; calls made while one is running are skipped.
        if (initialized || initializing) {
            return;
        }
        // The flag is set before the thread starts, so a second call that arrives before the
        // worker begins is still turned away.
        initializing = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String certCache = OaidCertLoader.getCert(context);
                    String certNow = cert;
                    // A cert saved by an earlier download takes precedence over the argument.
                    if (certCache != null) {
                        certNow = certCache;
                    }

                    boolean certInited = MdidSdkHelper.InitCert(context, certNow);
                    if (!certInited) {
                        FileLogger.warn("OAID", "init cert failed");
                        // clear the cache which might load the invalid cert
                        OaidCertLoader.clearCert(context);
                        // initialized was never set and the cached cert was cleared, so the next
                        // init call retries with the cert passed to it.
                        initializing = false;
                        if (callback != null) {
                            callback.onFailure();
                        }
                        // Returning here also skips the package cert download at the end of run.
                        return;
                    }

                    // SDK init listener
                    IIdentifierListener listener = new IIdentifierListener() {
                        @Override
                        public void onSupport(IdSupplier idSupplier) {
                            try {
                                if (idSupplier == null) {
                                    FileLogger.info("OAID", "idSupplier is null");
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                    return;
                                }

                                FileLogger.info("OAID", "OAID init listener, isSupported: " + idSupplier.isSupported());
                                // isLimited is only logged; a limited supplier still goes on to
                                // store and report the identifiers.
                                if (!idSupplier.isSupported()) {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                    return;
                                }
                                FileLogger.info("OAID", "OAID init listener, isLimited: " + idSupplier.isLimited());

                                // The values are stored before the callback, so currentOaid
                                // already returns the new OAID inside onSuccess.
                                oaid = idSupplier.getOAID();
                                vaid = idSupplier.getVAID();
                                aaid = idSupplier.getAAID();

                                FileLogger.info("OAID", "OAID: " + getOaid());
                                FileLogger.info("OAID", "VAID: " + vaid);
                                FileLogger.info("OAID", "AAID: " + aaid);

                                if (callback != null) {
                                    callback.onSuccess(getOaid());
                                }
                            } catch (Exception e) {
                                FileLogger.exception("OAID", "On support listener exception. ", e);
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }

                        }
                    };

                    // do init sdk
                    int code = MdidSdkHelper.InitSdk(context, false, listener);
                    // This is set whatever code InitSdk returns, so a failing code does not lead
                    // to another attempt in this process.
                    initialized = true;
                    FileLogger.info("OAID", "OAID sdk init result: " + code);

                    if (code == 1008610 || code == 1008614) {
                        // these result codes are not failures; the listener reports the outcome
                    } else {
                        // not success
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                } catch (Throwable e) {
                    // A Throwable thrown before InitSdk returns leaves initialized false, so a
                    // later init can retry.
                    e.printStackTrace();
                    FileLogger.error("OAID", "OAID sdk init exception: " + e.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
                // Reached on every path except the cert failure, which resets the flag itself
                // before returning.
                initializing = false;

                // The download is asynchronous, so the stored cert is used by the next init, not
                // this one.
                OaidCertLoader.downloadPackageCert(context);
            }
        }, "oaid-init-thread").start();
    }

    public interface OaidCallback {
        void onSuccess(String oaid);

        void onFailure();
    }
}
