/*
 * Resubmits a crash left in the on-disk cache, and passes ANRs to a scope callback.
 * submitSafeModeRequest drives the flow in this order: it builds options from the launcher
 * settings and initialises Sentry reflectively. It then reads either the newest native crash
 * envelope under sentry/.sentry-native or the single Java crash file, rewrites each event's
 * timestamp, environment and event_id, appends attachment items and hands the result to the
 * transport. Crash detection is a byte search over the raw event JSON, and every read failure
 * collapses into a null envelope.
 */
package io.sentry.android.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.sentry.Sentry;
import io.sentry.SentryItemType;
import io.sentry.SentryOptions;
import io.sentry.cache.f_2;
import io.sentry.d2_2;
import io.sentry.j3_2;
import io.sentry.k3_2;
import io.sentry.l_2;
import io.sentry.n3_2;
import io.sentry.s2_2;
import io.sentry.t2_2;
import io.sentry.protocol.n_2;
import io.sentry.exception.ExceptionMechanismException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import yj.AppLauncher;

public class o1_2
  {
    /**
     * The markers match exact compact JSON text, so an event serialised with a space after the
     * colon, as in "platform": "native", is not recognised.
     */
    private static final byte[] EXCEPTION_MARKER = "\"exception\"".getBytes(StandardCharsets.UTF_8);

    private static final byte[] NATIVE_PLATFORM_MARKER = "\"platform\":\"native\"".getBytes(StandardCharsets.UTF_8);

    private static final byte[] JAVA_PLATFORM_MARKER = "\"platform\":\"java\"".getBytes(StandardCharsets.UTF_8);

    /**
     * Naive substring search: each position whose byte equals search[0] starts a comparison that
     * stops at the first mismatch or at the end of source. For source "xab" and search "ab", i=1
     * matches both bytes, n reaches 2 and the result is true. For source "xa", the inner loop runs
     * off the end with n=1, so the result is false. Null or empty inputs give false.
     */
    private static boolean containsBytes(byte[] source, byte[] search)
      {
        if (source == null || search == null || source.length == 0 || search.length == 0) return false;

        if (source.length < search.length) return false;

        for (int i = 0; i < source.length; i++)
          {
            if (source[i] != search[0]) continue;

            int iCopy = i;
            int n = 0;
            for (; n < search.length && iCopy < source.length; n++)
                if (source[iCopy++] != search[n])
                    break;

            if (n == search.length) return true;
          }

        return false;
      }

    private static void log(String message)
      {
        Log.d("CoreUnsafe",message);
      }

    private static s2_2 readJavaEnvelope(Context context, l_2 envelopeReader)
      {
        File javaEnvelope = f_2.c(context);

        if (!javaEnvelope.exists())
          {
            log("java stack file isn't exists");
            return null;
          }

        s2_2 javaEnvelopeReader = readEnvelope(javaEnvelope, envelopeReader);

        // An envelope that reads fine but holds no Java exception event is discarded, so a
        // non-crash file at this path is never resent.
        return isJavaCrashEnvelope(javaEnvelopeReader) ? javaEnvelopeReader : null;

      }

    private static s2_2 readNativeEnvelope(Context context,l_2 envelopeReader)
      {
        File cacheDir = context.getCacheDir();
        File sentryCacheDir = new File(cacheDir,"sentry/.sentry-native");
        return readEnvelopeFromDir(sentryCacheDir,envelopeReader);
      }

    @VisibleForTesting
    public static s2_2 readEnvelopeFromDir(File dir, l_2 envelopeReader)
      {
        if (!dir.exists())  return null;

        if (!dir.isDirectory()) return null;

        List<File> allFiles = new ArrayList<>();

        // Depth 4 collects the files directly in dir and in up to four levels of nested
        // subdirectories below it; deeper files are ignored.
        collectFiles(dir, allFiles, 4);

        if (allFiles.isEmpty()) return null;

        // Newest files first
        Collections.sort(allFiles, new Comparator<File>()
            {
              @Override
              public int compare(File f1, File f2)
                {
                  return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });

        // Files are tried newest first, so the first file that is not a session file, parses, and
        // holds a native exception event is returned. Older crash files are left untouched.
        for (File file : allFiles)
          {
            if (!file.isFile()) continue;

            if (!isNotSessionFile(file.getName())) continue;

            s2_2 envelope = readEnvelope(file, envelopeReader);

            if (isNativeCrashEnvelope(envelope)) return envelope;
          }

        return null;
      }

    private static void collectFiles(File dir, List<File> result, int maxDepth)
      {
        // A negative maxDepth ends the recursion, and each subdirectory level uses up one unit. A
        // null from listFiles, as for an unreadable directory, is treated like an empty one.
        if (dir == null || maxDepth < 0) return;

        if (!dir.isDirectory()) return;

        File[] files = dir.listFiles();

        if (files == null || files.length == 0) return;

        for (File file : files)
          {
            if (file.isDirectory())
                collectFiles(file, result, maxDepth - 1);
            else if (file.isFile()) result.add(file);
          }
      }

    @SuppressWarnings("JavaReflectionMemberAccess")
    private static void initSentry(SentryAndroidOptions sentryAndroidOptions, Context context)
      throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
      {
        // t_2.k runs on the options before the reflective call. Failures to look up or invoke the
        // method propagate to submitSafeModeRequest as reflection exceptions.
        t_2.k(sentryAndroidOptions, context);

        // Sentry's initialisation with the options goes through a non-public static method
        Method method = Sentry.class.getDeclaredMethod("o", new Class[]{ SentryOptions.class });

        // The null receiver in invoke only works because the target method is static.
        method.setAccessible(true);
        method.invoke(null, new Object[]{ sentryAndroidOptions });
      }

    private static boolean isJavaCrashEnvelope(s2_2 envelope)
      {
        if (envelope == null) return false;

        Iterable sentryEnvelopeItems = envelope.c();

        if (sentryEnvelopeItems == null) return false;

        Iterator iterator = sentryEnvelopeItems.iterator();

        while (iterator.hasNext())
          {
            j3_2 item = (j3_2) iterator.next();
            k3_2 header = item.x();

            // Only Event items are inspected, and both markers must appear in the same item. If
            // reading an item's bytes throws, that item is skipped and the loop continues, so one
            // unreadable item does not hide a later crash event.
            if (header == null || header.d() != SentryItemType.Event) continue;

            try
              {
                byte[] data = item.w();

                if (containsBytes(data, EXCEPTION_MARKER) && containsBytes(data, JAVA_PLATFORM_MARKER))
                    return true;
              }
            catch (Throwable ignored)
              {
              }
          }

        return false;
      }

    private static boolean isNativeCrashEnvelope(s2_2 envelope)
      {
        if (envelope == null) return false;

        Iterable sentryEnvelopeItems = envelope.c();

        if (sentryEnvelopeItems == null) return false;

        Iterator iterator = sentryEnvelopeItems.iterator();

        while (iterator.hasNext())
          {
            j3_2 item = (j3_2) iterator.next();
            k3_2 header = item.x();

            if (header == null || header.d() != SentryItemType.Event) continue;

            try
              {
                byte[] data = item.w();

                // This is the same scan as the Java check, except that it requires the native
                // platform marker.
                if (containsBytes(data, EXCEPTION_MARKER) && containsBytes(data, NATIVE_PLATFORM_MARKER))
                  return true;
              }
            catch (Throwable ignored)
              {
              }
          }

        return false;
      }

    private static boolean isNotSessionFile(@Nullable String name)
      {
        return name != null && !name.startsWith("session");
      }

    private static void captureAnr(List<String> attachments, Map<String,String> tags, Throwable throwable, Thread thread, d2_2 scope)
      {
        // Each attachment path is wrapped in an io.sentry.b_2 and passed to scope.a. The loop
        // condition tolerates a null list.
        for (int i = 0; attachments != null && i < attachments.size(); i++)
            scope.a(new io.sentry.b_2(attachments.get(i)));

        if (tags != null)
          {
            for (Map.Entry<String,String> entry : tags.entrySet())
              {
                // The variable named key actually holds the tag value. Tags with null or empty
                // values are dropped, and the map key is used as the tag name.
                String key = entry.getValue();
                if (!TextUtils.isEmpty(key)) scope.u(entry.getKey(),key);
              }
          }

        io.sentry.protocol.f_2 mechanism = new io.sentry.protocol.f_2();

        mechanism.j("ANR");

        // The throwable and thread are wrapped together with the mechanism carrying "ANR" before
        // Sentry.f receives them.
        Sentry.f(new ExceptionMechanismException(mechanism,throwable,thread,true));
      }

    private static s2_2 readEnvelope(File envelopeFile, l_2 envelopeReader)
      {
        // try-with-resources closes the stream in every case. Any Throwable from opening, reading
        // or parsing becomes null, so callers cannot tell a missing file from a corrupt one.
        try (InputStream stream = new FileInputStream(envelopeFile))
          {
            return envelopeReader.a(stream);
          }
        catch (Throwable th)
          {
            return null;
          }
      }

    @VisibleForTesting
    public static s2_2 addEventMetadata(s2_2 envelope, String environment) throws Exception
      {
        t2_2 envelopeCopy = envelope.b();

        if (envelopeCopy == null) return null;

        List<j3_2> items = (List<j3_2>) envelope.c();

        if (items == null || items.isEmpty()) return null;

        // The same new id goes into the new envelope header and into every event item's event_id,
        // so the header and the events agree. The header's other two fields are carried over from
        // envelope.b().
        n_2 newEventId = new n_2();

        s2_2 newEnvelope = new s2_2(new t2_2(newEventId, envelopeCopy.b(), envelopeCopy.c()), items);

        // LONG_OR_DOUBLE keeps whole numbers as Long, so 3 round-trips as 3 rather than 3.0.
        // Disabling HTML escaping keeps characters such as < and = literal in the rewritten JSON.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();

        for (int i = 0; i < items.size(); i++)
          {
            j3_2 item = items.get(i);
            k3_2 itemHeader = item.x();

            if (itemHeader == null || itemHeader.d() != SentryItemType.Event) continue;

            byte[] data = item.w();

            // An Event item with null or empty data makes the whole method return null; it does
            // not just skip that item.
            if (data == null || data.length == 0) return null;

            Map map = gson.fromJson(new String(data, StandardCharsets.UTF_8), Map.class);

            map.put("timestamp",io.sentry.f_2.f(io.sentry.f_2.b()));

            map.put("environment",environment);

            map.put("event_id",newEventId.toString());

            String json = gson.toJson(map);

            // The rebuilt item keeps the original item header and replaces the entry at the same
            // index in the list, so non-event items stay at their positions.
            j3_2 newItem = n3_2.c(itemHeader,json);

            items.set(i,newItem);

          }

        return newEnvelope;

      }

    private static void sendEnvelope(s2_2 envelope, SentryAndroidOptions sentryAndroidOptions) throws IOException
      {
        io.sentry.transport.o_2.a(sentryAndroidOptions,envelope);
      }

    private static void addAttachments(s2_2 envelope, List<String> attachments, long maxAttachmentSize)
      {
        if (attachments == null || attachments.isEmpty()) return;

        List<j3_2> items = (List<j3_2>) envelope.c();

        if (items == null) return;

        // Each path becomes an item built with the serializer and logger from Sentry.l().k() and
        // the size limit, and is appended after the existing items.
        for (String attachment : attachments)
            items.add(j3_2.q(Sentry.l().k().getSerializer(),Sentry.l().k().getLogger(),new io.sentry.b_2(attachment),maxAttachmentSize));

      }

    public static void setupCache(Context context, SentryAndroidOptions sentryAndroidOptions)
      {
        f_2.d(context,sentryAndroidOptions);
      }

    public static void reportAnr(Throwable throwable, Thread thread, List<String> attachments, Map<String,String> map)
      {
        // The lambda receives whatever scope Sentry.y passes to it and leaves all the work to
        // captureAnr.
        Sentry.y(value -> {
            captureAnr(attachments,map,throwable,thread,value);
        });
      }

    public static boolean submitSafeModeRequest(AppLauncher.SafeModeRequest safeModeRequest) throws Exception
      {
        AppLauncher.Settings dsn = safeModeRequest.getSettings();

        SentryAndroidOptions options = new SentryAndroidOptions();

        // The settings are copied into fresh options, which then supply initSentry, the envelope
        // reader's serializer, the attachment size limit and the transport.
        AppLauncher.applyConfig(dsn,options);
        log("init config");

        initSentry(options,safeModeRequest.getContext());

        l_2 envelopeReader = new l_2(options.getSerializer());

        s2_2 envelope;

        // The request's native flag picks the cache source. A null envelope here means nothing
        // suitable was found, and it is the only case that returns false; later failures throw.
        if (safeModeRequest.isNativeCrash())
            envelope = readNativeEnvelope(safeModeRequest.getContext(),envelopeReader);
        else
            envelope = readJavaEnvelope(safeModeRequest.getContext(),envelopeReader);

        if (envelope == null)
          {
            log("get envelope failed");
            return false;
          }

        log("copy envelope");

        String environment = dsn.getSuffix();

        // The environment is the request environment with the settings suffix appended, so
        // "production" and "-safe" give "production-safe".
        envelope = addEventMetadata(envelope,safeModeRequest.getEnvironment() + environment);

        log("set envelope's attachments");

        addAttachments(envelope,safeModeRequest.getAttachments(),options.getMaxAttachmentSize());

        log("send");

        sendEnvelope(envelope,options);

        log("submit safe mode request success");
        return true;
      }//fun
  }//class
