/*
 * Keeps a PEM certificate for the OAID SDK in shared preferences under the key BAY_OAID_CERT.
 * downloadPackageCert builds a URL from the package name and starts an asynchronous fetch. A
 * successful, non-empty response is stored, and getCert then returns it until clearCert removes
 * it. Network failures, non-2xx replies and read errors leave any stored value unchanged.
 */
package app.oaid;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util2.SharedPrefs;

public class OaidCertLoader {

    public static void clearCert(Context context) {
        SharedPrefs.remove(context, "BAY_OAID_CERT");
    }

    public static @Nullable String getCert(Context context) {
        return SharedPrefs.getString(context, "BAY_OAID_CERT", null);
    }

    private static void downloadCert(final Context context, String url) {
        // HTTP responses are cached on disk in a directory of that name under the app files
        // directory, capped at 1 MiB (1 << 20 bytes).
        final Cache cache = new Cache(new File(context.getFilesDir(), "BAY_OAID_CERT"), 1 << 20);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().cache(cache).build();
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. The callback runs later on an OkHttp worker thread, so the
        // value is stored after this method has returned.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        try {
                            InputStream inputStream = response.body().byteStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            // every line, including the last one, ends with a new line
                            String firstLine = bufferedReader.readLine();
                            // An empty body stores nothing.
                            if (firstLine == null) {
                                return;
                            }
                            String cert = firstLine + "\n";
                            String tempStr;
                            // readLine drops both "\n" and "\r\n" endings, so a body of "A\r\nB"
                            // is stored as "A\nB\n".
                            while ((tempStr = bufferedReader.readLine()) != null) {
                                cert += (tempStr + "\n");
                            }
                            SharedPrefs.putString(context, "BAY_OAID_CERT", cert);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return for an empty body.
                    response.close();
                }
            }
        });
    }

    public static void downloadPackageCert(Context context) {
        String pkg = context.getPackageName();
        String url = "https://assets.cdn.example/oaid/" + pkg + ".cert.pem";
        downloadCert(context, url);
    }
}
