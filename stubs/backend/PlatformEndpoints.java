// Stand-in for the app's release server on the v3 API (com.solvilix.lib.appupdater.api.AppUpdateApi):
// a release is published per flavor (POST /lune/gray_package with the package's bytes), signed here
// with the release key as the company's build signs it, and served as the newest package for its
// flavor (GET /lune/gray_package: url, md5, size and version; 404 when none), to safe mode's
// reinstall check (GET /lune/safemodepatch/check: url and md5 hash) and by its URL.
// Log upload (app.log.upload.LogAutoUploadManager): support asks for a user's logs (askForLogs); the app
// reads and clears that request (GET/DELETE /lune/upload_option), takes an upload key with short-lived
// credentials (GET /media/token), puts the zip into the log bucket as an OSS PutObject that must carry
// those credentials (PUT /school-logs/{key}), and reports the key to the log service (POST /lune/mlog).
// An upload that names an OSS callback (x-oss-callback, as the media token's callback_url asks) is
// followed, as OSS does, by a POST of its callback body to that URL, whose answer is the upload's answer;
// this server's own callback (POST /media/uploaded) answers the stored object's URL ({"data":{"url"}}),
// where the object is served (GET /school-logs/{key}).
// Hot fix (RalreVioServiceApi): the patch check (POST /lune/tinker_v2/check) answers the patch put by
// putPatch for the app's version name (id, patch id, md5 hash and URL), else no patch ({}); the patch
// results the app reports (POST /lune/tinker_v2/log) are kept.
// Store deep links (com.solvilix.biz.market.api.MiApi, GET /lune/deeplink): the link that opens an app's
// page in the Mi store, with the asking app as its referrer and the page style asked for.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

public final class PlatformEndpoints {

    private final Map<String, Map<String, Object>> releases = new ConcurrentHashMap<>();
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private final Set<String> logRequests = ConcurrentHashMap.newKeySet();
    /** Security token of an upload credential to the one object key it may write. */
    private final Map<String, String> uploadGrants = new ConcurrentHashMap<>();
    private final Map<String, byte[]> logObjects = new ConcurrentHashMap<>();
    private final List<com.google.gson.JsonObject> logReports = new CopyOnWriteArrayList<>();
    /** App version name to the patch put for it; patch id to its bytes; the patch results reported. */
    private final Map<String, Map<String, Object>> patches = new ConcurrentHashMap<>();
    private final Map<String, byte[]> patchFiles = new ConcurrentHashMap<>();
    private final List<com.google.gson.JsonObject> patchTraces = new CopyOnWriteArrayList<>();
    private final Backend backend;
    private PrivateKey releaseKey;
    private X509Certificate releaseCert;

    PlatformEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/lune/deeplink", r -> {
            return Map.of("deeplink", "mimarket://details?id=" + r.requireQuery("app_id") + "&ref=" + r.query.getOrDefault("package_name", "")
                    + "&detailStyle=" + r.query.getOrDefault("detail_style", "0"));
        });
        backend.route("POST", "/lune/gray_package", r -> {
            String flavor = r.requireQuery("flavor");
            int versionCode = Integer.parseInt(r.requireQuery("version_code"));
            byte[] signed = sign(r.body);
            String name = flavor + "-" + versionCode + ".apk";
            packages.put(name, signed);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("url", backend.url() + "lune/packages/" + name);
            info.put("md5", hex("MD5", signed));
            info.put("version_code", versionCode);
            info.put("version_name", r.query.getOrDefault("version_name", String.valueOf(versionCode)));
            info.put("release_note", r.query.getOrDefault("release_note", ""));
            info.put("download_method", r.query.getOrDefault("download_method", "manual"));
            info.put("package_size", String.format("%.1fM", signed.length / 1048576.0));
            info.put("is_silent_notify", false);
            releases.put(flavor, info);
            return info;
        });
        backend.route("GET", "/lune/gray_package", r -> {
            Map<String, Object> info = releases.get(r.requireQuery("flavor"));
            if (info == null) {
                throw new Backend.Status(404, "no package for this flavor");
            }
            return info;
        });
        // Safe mode's reinstall (ReInstallApi): the newest package of the patch flavor, its md5 as hash.
        backend.route("GET", "/lune/safemodepatch/check", r -> {
            Map<String, Object> info = releases.get(r.requireQuery("flavor"));
            if (info == null) {
                throw new Backend.Status(404, "no package for this flavor");
            }
            Map<String, Object> apk = new LinkedHashMap<>();
            apk.put("url", info.get("url"));
            apk.put("hash", info.get("md5"));
            return apk;
        });
        backend.route("GET", "/lune/upload_option", r -> {
            String user = r.userId();
            return Collections.singletonMap("upload_option", user != null && logRequests.contains(user));
        });
        backend.route("DELETE", "/lune/upload_option", r -> {
            logRequests.remove(r.requireUser());
            return new com.google.gson.JsonObject();
        });
        backend.route("GET", "/media/token", r -> {
            String user = r.requireUser();
            String key = r.requireQuery("code") + "-" + user.replaceAll("[^A-Za-z0-9]", "_") + "-"
                    + Backend.newToken().substring(0, 8) + "." + r.requireQuery("media_type");
            String securityToken = Backend.newToken();
            uploadGrants.put(securityToken, key);
            Map<String, Object> credentials = new LinkedHashMap<>();
            credentials.put("AccessKeyId", "STS." + Backend.newToken().substring(0, 12));
            credentials.put("AccessKeySecret", Backend.newToken());
            credentials.put("SecurityToken", securityToken);
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("bucket_name", "school-logs");
            token.put("endpoint", backend.url().substring(0, backend.url().length() - 1));
            token.put("key", key);
            token.put("callback_url", backend.url() + "media/uploaded");
            token.put("callback_body", "key=${object}");
            token.put("callback_content_type", "application/x-www-form-urlencoded");
            token.put("Credentials", credentials);
            return Collections.singletonMap("data", token);
        });
        // OSS PutObject (path style on an IP endpoint): only with the credential issued for this key.
        backend.route("PUT", "/school-logs/{key}", r -> {
            String key = r.pathParams.get("key");
            String granted = uploadGrants.get(String.valueOf(r.header("x-oss-security-token")));
            if (!key.equals(granted) || r.header("Authorization") == null) {
                throw new Backend.Status(403, "AccessDenied");
            }
            logObjects.put(key, r.body);
            uploadGrants.remove(r.header("x-oss-security-token"));
            String callback = r.header("x-oss-callback");
            return callback == null ? Collections.singletonMap("key", key) : ossCallback(callback, key, r.body.length);
        });
        backend.route("GET", "/school-logs/{key}", r -> {
            byte[] object = logObjects.get(r.pathParams.get("key"));
            if (object == null) {
                throw new Backend.Status(404, "NoSuchKey");
            }
            return object;
        });
        backend.route("POST", "/media/uploaded", r -> {
            com.google.gson.JsonObject body = r.json();
            String key = body.has("key") ? body.get("key").getAsString() : "";
            if (!logObjects.containsKey(key)) {
                throw new Backend.Status(400, "no object uploaded under this key");
            }
            return Collections.singletonMap("data", Collections.singletonMap("url", backend.url() + "school-logs/" + key));
        });
        backend.route("POST", "/lune/tinker_v2/check", r -> {
            com.google.gson.JsonObject app = r.json().getAsJsonObject("application_info");
            Map<String, Object> patch = app == null || !app.has("version_name") ? null
                    : patches.get(app.get("version_name").getAsString());
            return patch == null ? new com.google.gson.JsonObject() : patch;
        });
        backend.route("GET", "/lune/tinker_v2/patches/{patch_id}", r -> {
            byte[] bytes = patchFiles.get(r.pathParams.get("patch_id"));
            if (bytes == null) {
                throw new Backend.Status(404, "no such patch");
            }
            return bytes;
        });
        backend.route("POST", "/lune/tinker_v2/log", r -> {
            patchTraces.add(r.json());
            return new com.google.gson.JsonObject();
        });
        backend.route("POST", "/lune/mlog", r -> {
            com.google.gson.JsonObject report = r.json();
            report.addProperty("user", r.userId());
            logReports.add(report);
            return new com.google.gson.JsonObject();
        });
        backend.route("GET", "/lune/packages/{name}", r -> {
            byte[] bytes = packages.get(r.pathParams.get("name"));
            if (bytes == null) {
                throw new Backend.Status(404, "no such package");
            }
            return bytes;
        });
    }

    /** OSS's upload callback: posts the callback body, its variables filled in, and answers with the callback's answer. */
    private static Object ossCallback(String header, String key, int size) throws IOException {
        com.google.gson.JsonObject callback = com.google.gson.JsonParser.parseString(
                new String(java.util.Base64.getDecoder().decode(header.trim()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        String body = callback.get("callbackBody").getAsString().replace("${object}", key)
                .replace("${bucket}", "school-logs").replace("${size}", String.valueOf(size));
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(callback.get("callbackUrl").getAsString()).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", callback.has("callbackBodyType")
                ? callback.get("callbackBodyType").getAsString() : "application/x-www-form-urlencoded");
        post.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (post.getResponseCode() != 200) {
            throw new Backend.Status(203, "CallbackFailed");
        }
        try (java.io.InputStream in = post.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A hot-fix patch for the app's version name, served to its patch check (test code). */
    public void putPatch(String versionName, String patchId, byte[] patch) {
        patchFiles.put(patchId, patch);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", versionName + "-" + patchId);
        result.put("patch_id", patchId);
        result.put("hash", hex("MD5", patch));
        result.put("url", backend.url() + "lune/tinker_v2/patches/" + patchId);
        patches.put(versionName, result);
    }

    /** Support asks this user's app to upload its logs at its next start. */
    public void askForLogs(String userId) {
        logRequests.add(userId);
    }

    /** Whether a request for this user's logs is still open. */
    public boolean logsAsked(String userId) {
        return logRequests.contains(userId);
    }

    /** An uploaded log archive by its key, or null. */
    public byte[] logObject(String key) {
        return logObjects.get(key);
    }

    /** The reports the app sent to the log service (biz, action, data; user). */
    public List<com.google.gson.JsonObject> logReports() {
        return logReports;
    }

    /** The release key's certificate (DER), the one an installed build of the app is signed with. */
    public synchronized byte[] releaseCertificate() throws IOException {
        loadKey();
        try {
            return releaseCert.getEncoded();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Makes the release key once per run with the JDK's keytool. */
    private synchronized void loadKey() throws IOException {
        if (releaseKey != null) {
            return;
        }
        File dir = Files.createTempDirectory("release-key").toFile();
        File store = new File(dir, "release.p12");
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "release", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=release", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "release", "-keypass", "release").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                ks.load(in, "release".toCharArray());
            }
            releaseKey = (PrivateKey) ks.getKey("release", "release".toCharArray());
            releaseCert = (X509Certificate) ks.getCertificate("release");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private byte[] sign(byte[] unsigned) throws IOException {
        loadKey();
        File in = Files.createTempFile("unsigned", ".apk").toFile();
        try {
            Files.write(in.toPath(), unsigned);
            JarSigner signer = new JarSigner.Builder(releaseKey,
                    CertificateFactory.getInstance("X.509").generateCertPath(Collections.singletonList(releaseCert)))
                    .digestAlgorithm("SHA-256").signatureAlgorithm("SHA256withRSA").build();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipFile zip = new ZipFile(in)) {
                signer.sign(zip, out);
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new Backend.Status(400, "not a package: " + e);
        } finally {
            in.delete();
        }
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
