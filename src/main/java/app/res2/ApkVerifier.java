/*
 * Decides whether an APK on disk is an acceptable update: its MD5 must equal the expected hex
 * string ignoring case, every entry outside META-INF must carry a certificate equal to the running
 * app's first signing certificate, and AndroidManifest.xml must be present. verifyApk chains two
 * Observables that each emit one Boolean, verifyMd5 then verifySignature, and turns the final
 * value into a callback. Both checks catch their own errors and emit false instead, so the
 * subscriber in verifyApk has only an onNext action. The MD5 helpers share toHex and HEX_DIGITS to
 * produce lowercase hex.
 */
package app.res2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import logging.FileLogger;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ApkVerifier {

    /**
     * onVerifyFailed covers an MD5 mismatch, a signature mismatch and any read error alike; only
     * the log tells them apart.
     */
    public interface VerifyCallback {
        void onSuccess();

        void onVerifyFailed();
    }

    /**
     * The MD5 check runs first, and the costlier signature scan runs only if it passes. All work
     * runs on Schedulers.io(), and the callback is delivered on rx.android.schedulers.AndroidSchedulers.mainThread(). Every error becomes
     * onVerifyFailed, never an exception.
     */
    public static void verifyApk(
            @NonNull final Context context,
            @NonNull final File file,
            @NonNull final String md5,
            @NonNull final VerifyCallback callback) {
        verifyMd5(file, md5)
                .flatMap(
                        new rx.functions.Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean ok) {
                                if (ok) {
                                    FileLogger.info("APP_UPDATER", "apk md5 verify success");
                                    return verifySignature(context, file);
                                } else {
                                    FileLogger.info("APP_UPDATER", "apk md5 verify fail");
                                    return Observable.just(false);
                                }
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean ok) {
                                if (ok) {
                                    FileLogger.info("APP_UPDATER", "apk verify success");
                                    callback.onSuccess();
                                } else {
                                    FileLogger.info("APP_UPDATER", "apk verify fail");
                                    callback.onVerifyFailed();
                                }
                            }
                        });
    }

    private static Observable<Boolean> verifySignature(final Context context, final File file) {
        return Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            FileLogger.info("APP_UPDATER", "apk certificate verify start");
                            byte[] buffer = new byte[8192];
                            // The installed app's own certificate is the reference, so a file
                            // signed with a different key is rejected even when its MD5 matches.
                            byte[] currentSign = getAppSignature(context);
                            JarFile jarFile = new JarFile(file);
                            try {
                                boolean hasManifest = false;
                                Enumeration<JarEntry> entries = jarFile.entries();
                                while (entries.hasMoreElements()) {
                                    JarEntry jarEntry = entries.nextElement();
                                    String name = jarEntry.getName();
                                    // Directories and META-INF entries are skipped because the
                                    // signature files under META-INF carry no certificates
                                    // themselves and would fail every APK.
                                    if (jarEntry.isDirectory() || name.startsWith("META-INF/")) {
                                        continue;
                                    }
                                    InputStream is = new BufferedInputStream(jarFile.getInputStream(jarEntry));
                                    try {
                                        while (is.read(buffer, 0, buffer.length) != -1) {
                                            // the entry is read fully so that its certificates become available
                                        }
                                    } finally {
                                        is.close();
                                    }
                                    // The first entry without a matching certificate ends the scan
                                    // with false; the outer finally still closes the jar.
                                    if (!isSignedBy(jarEntry.getCertificates(), currentSign)) {
                                        FileLogger.info("APP_UPDATER", "apk certificate verify end");
                                        subscriber.onNext(false);
                                        return;
                                    }
                                    // An archive whose entries all match but which has no
                                    // AndroidManifest.xml still yields false, so an empty or
                                    // non-APK zip does not pass.
                                    if ("AndroidManifest.xml".equals(name)) {
                                        hasManifest = true;
                                    }
                                }
                                FileLogger.info("APP_UPDATER", "apk certificate verify end");
                                subscriber.onNext(hasManifest);
                            } finally {
                                jarFile.close();
                            }
                        } catch (Throwable throwable) {
                            FileLogger.info(
                                    "APP_UPDATER", "apk certificate verify error, cause: " + throwable);
                            subscriber.onNext(false);
                        }
                    }
                });
    }

    /**
     * Compares raw certificate encodings byte for byte; one matching certificate among those of
     * the entry is enough. Example: an entry signed by two keys passes if either encoding equals
     * sign. A null array means the entry was not verified as signed and fails.
     */
    private static boolean isSignedBy(Certificate[] certs, byte[] sign)
            throws CertificateEncodingException {
        if (certs == null) {
            return false;
        }
        for (int i = certs.length - 1; i >= 0; --i) {
            if (MessageDigest.isEqual(sign, certs[i].getEncoded())) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    private static byte[] getAppSignature(Context context) throws Throwable {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi =
                pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return pi.signatures[0].toByteArray();
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    private static String getAppSignatureMd5(Context context) throws Throwable {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi =
                pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return digestMd5(pi.signatures[0].toByteArray());
    }

    /**
     * Both sides are lowercased before comparing, so an expected value sent as uppercase hex still
     * matches. A null expected value or an unreadable file ends in the catch and gives false.
     */
    private static Observable<Boolean> verifyMd5(@NonNull final File file, @NonNull final String md5) {
        return Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            FileLogger.info("APP_UPDATER", "apk md5 verify start");
                            String fileMd5 = ApkVerifier.fileMd5(file).toLowerCase();
                            FileLogger.info("APP_UPDATER", "apk md5 verify end, file md5: " + fileMd5);
                            subscriber.onNext(md5.toLowerCase().equals(fileMd5));
                        } catch (Throwable throwable) {
                            FileLogger.info("APP_UPDATER", "apk md5 verify error, cause: " + throwable);
                            subscriber.onNext(false);
                        }
                    }
                });
    }

    /**
     * Hashes the file in 8 KB chunks, so memory use does not grow with APK size; the 16-byte
     * digest becomes a 32-character hex string.
     */
    private static String fileMd5(File file) throws Throwable {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int numBytes;
            byte[] bytes = new byte[8192];
            while ((numBytes = inputStream.read(bytes)) != -1) {
                digest.update(bytes, 0, numBytes);
            }
            byte[] md5 = digest.digest();
            return toHex(md5);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String digestMd5(byte[] bs) throws Throwable {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(bs);
        return toHex(instance.digest());
    }

    /**
     * Each byte becomes two characters, high nibble first. Example: 0x3F gives indices 3 and 15,
     * "3f"; for a negative byte such as 0xA5 the sign-extended int shifted right by 4 still has
     * 0xA in its low nibble after the 0xf mask, giving "a5".
     */
    private static String toHex(byte[] md5) {
        final int j = md5.length;
        final char[] str = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md5[i];
            str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            str[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * Lowercase digits only, which is why verifyMd5 lowercases the expected value before
     * comparing.
     */
    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

}
