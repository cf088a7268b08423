/*
 * Supplies OkHttp with DNS results that list IPv4 addresses first. For the one v3 API host, the
 * lookup runs on a pooled thread with a one second limit; each success stores the first address in
 * preferences, and a timeout answers from that stored address instead. Other hosts are resolved
 * directly on the calling thread.
 */
package com.solvilix.base.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

import app.util2.SharedPrefs;

public class TimeoutFallbackDns implements Dns {

    private final Context mContext;
    /**
     * Cached pool, so each v3 lookup that outlives its timeout keeps its own thread while a new
     * call can start another.
     */
    private final ExecutorService executor;

    private static final String HOST = "apiv3.examplebrand.example";

    TimeoutFallbackDns(Context context) {
        MethodTrace.enter(42764);
        executor = Executors.newCachedThreadPool();
        mContext = context;
        MethodTrace.exit(42764);
    }

    // Resolves the host, putting IPv4 addresses ahead of the others
    private List<InetAddress> lookupInner(@NonNull String hostname) throws UnknownHostException {
        MethodTrace.enter(42766);
        List<InetAddress> inetAddresses;
        try {
            inetAddresses = new ArrayList<>();
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            int i = 0;
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    // IPv4 entries are inserted at index i while others are appended, which keeps
                    // each group's order: [v6a, v4b, v6c, v4d] becomes [v4b, v4d, v6a, v6c].
                    inetAddresses.add(i, address);
                    i++;
                } else {
                    inetAddresses.add(address);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver is reported as UnknownHostException with
            // the original as cause, which is the failure type OkHttp's Dns contract uses.
            UnknownHostException unknownHostException = new UnknownHostException("DNS lookup failed for " + hostname);
            unknownHostException.initCause(e);
            MethodTrace.exit(42766);
            throw unknownHostException;
        }
        MethodTrace.exit(42766);
        return inetAddresses;
    }

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        MethodTrace.enter(42765);
        if (!HOST.equals(s)) {
            List<InetAddress> r = lookupInner(s);
            MethodTrace.exit(42765);
            return r;
        }

        Future<List<InetAddress>> f = executor.submit(() -> {
            MethodTrace.enter(42767);
            List<InetAddress> result = lookupInner(s);
            MethodTrace.exit(42767);
            return result;
        });
        List<InetAddress> addresses;
        try {
            addresses = f.get(1, TimeUnit.SECONDS);
            // The first entry is preferred by lookupInner's ordering, so the stored value is an
            // IPv4 address when the host has one.
            SharedPrefs.putString(mContext, "apiv3.solvilix.comdns_cache", addresses.get(0).getHostAddress());
        } catch (TimeoutException e) {
            // Resolution too slow: fall back to the last cached address
            String ip = SharedPrefs.getString(mContext, "apiv3.solvilix.comdns_cache", null);
            if (ip == null) {
                // With nothing stored yet, this repeats the lookup on the calling thread with no
                // time limit.
                List<InetAddress> r = lookupInner(s);
                MethodTrace.exit(42765);
                return r;
            }
            List<InetAddress> inetAddresses = new ArrayList<>();
            // The stored value is a numeric address, so getByName parses it without a DNS query,
            // and only that single address is returned.
            InetAddress address = InetAddress.getByName(ip);
            inetAddresses.add(address);
            MethodTrace.exit(42765);
            return inetAddresses;
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and resolver failures inside the task both surface as
            // UnknownHostException, without the original cause attached.
            UnknownHostException unknownHostException = new UnknownHostException("DNS lookup failed for " + s);
            MethodTrace.exit(42765);
            throw unknownHostException;
        }
        MethodTrace.exit(42765);
        return addresses;
    }
}
