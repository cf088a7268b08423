/*
 * Resolves a host name through the system resolver for OkHttp and reorders the result so IPv4
 * addresses come before IPv6 ones; callers that try addresses in order reach IPv4 first.
 */
package com.solvilix.base.http;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class IPv4FirstDns implements Dns {
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        MethodTrace.enter(42665);
        try {
            ArrayList<InetAddress> list = new ArrayList<>();
            InetAddress[] arr = InetAddress.getAllByName(hostname);
            int length = arr.length;
            int position = 0;
            // IPv4 addresses are moved to the front, keeping their relative order
            for (int i = 0; i < length; i++) {
                InetAddress address = arr[i];
                if (address instanceof Inet4Address) {
                    // position counts the IPv4 entries seen so far. For example, [v6a, v4a, v6b,
                    // v4b] builds [v6a], then [v4a, v6a], then [v4a, v6a, v6b], then [v4a, v4b,
                    // v6a, v6b].
                    list.add(position, address);
                    position++;
                } else {
                    list.add(address);
                }
            }
            MethodTrace.exit(42665);
            return list;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            MethodTrace.exit(42665);
            throw unknownHostException;
        }
    }

    public IPv4FirstDns() {
        MethodTrace.enter(42664);
        MethodTrace.exit(42664);
    }
}
