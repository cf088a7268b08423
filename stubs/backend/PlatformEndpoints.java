// Stand-in for the app's release server on the v3 API (com.solvilix.lib.appupdater.api.AppUpdateApi):
// a release is published per flavor (POST /lune/gray_package with the package's bytes), signed here
// with the release key as the company's build signs it, and served as the newest package for its
// flavor (GET /lune/gray_package: url, md5, size and version; 404 when none), to safe mode's
// reinstall check (GET /lune/safemodepatch/check: url and md5 hash) and by its URL.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

public final class PlatformEndpoints {

    private final Map<String, Map<String, Object>> releases = new ConcurrentHashMap<>();
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private PrivateKey releaseKey;
    private X509Certificate releaseCert;

    PlatformEndpoints(Backend backend) {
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
        backend.route("GET", "/lune/packages/{name}", r -> {
            byte[] bytes = packages.get(r.pathParams.get("name"));
            if (bytes == null) {
                throw new Backend.Status(404, "no such package");
            }
            return bytes;
        });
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
