/*
 * Fans out every OkHttp call event to a list of EventListener instances, so several listeners can
 * observe one call. Each instance callback loops over the stored list in order and forwards the
 * same arguments. The static factory methods build EventListener.Factory objects that create one
 * composite per call, taking listeners from a fixed list, from a getter asked on each call, or
 * from per-call listeners made by a list of factories. Every method brackets its body with a
 * MethodTrace enter and exit carrying the same id, and the exit is also made before each early
 * return.
 */
package com.solvilix.base.http.eventlistener;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds no behavior of its own: each override only forwards, so an exception from one listener
 * propagates out of the loop and skips the listeners after it in the list.
 */
public class CompositeEventListener extends EventListener {
    /**
     * The list reference is kept, not copied, so later changes made through it show up in the next
     * dispatch. It must be non-null because every callback iterates it directly, and an empty list
     * makes every callback do nothing.
     */
    private final List<EventListener> eventListeners;

    public CompositeEventListener(List<EventListener> eventListeners) {
        MethodTrace.enter(42895);
        this.eventListeners = eventListeners;
        MethodTrace.exit(42895);
    }

    /**
     * All composites made by this factory share the one list passed here, so each call's events
     * reach the same listener instances, which therefore also see events from calls running at the
     * same time.
     */
    public static Factory factory(final List<EventListener> eventListeners){
        MethodTrace.enter(42920);
        EventListener.Factory eventListenerFactory = new EventListener.Factory(){
            {
                MethodTrace.enter(42887);
                MethodTrace.exit(42887);
            }

            @Override
            public EventListener create(Call call) {
                MethodTrace.enter(42888);
                CompositeEventListener eventListener = new CompositeEventListener(eventListeners);
                MethodTrace.exit(42888);
                return eventListener;
            }
        };
        MethodTrace.exit(42920);
        return eventListenerFactory;
    }

    /**
     * Each forwarding callback below follows the same pattern: with listeners [A, B], cacheHit
     * calls A.cacheHit and then B.cacheHit with the same call and response.
     */
    @Override
    public void cacheConditionalHit(Call call, Response response){
        MethodTrace.enter(42917);
        for (EventListener eventListener : eventListeners){
            eventListener.cacheConditionalHit(call, response);
        }
        MethodTrace.exit(42917);
    }

    @Override
    public void cacheHit(Call call, Response response){
        MethodTrace.enter(42918);
        for (EventListener eventListener : eventListeners){
            eventListener.cacheHit(call, response);
        }
        MethodTrace.exit(42918);
    }

    @Override
    public void cacheMiss(Call call){
        MethodTrace.enter(42919);
        for (EventListener eventListener : eventListeners){
            eventListener.cacheMiss(call);
        }
        MethodTrace.exit(42919);
    }

    @Override
    public void callEnd(Call call){
        MethodTrace.enter(42897);
        for (EventListener eventListener : eventListeners){
            eventListener.callEnd(call);
        }
        MethodTrace.exit(42897);
    }

    @Override
    public void callFailed(Call call, IOException ioe){
        MethodTrace.enter(42898);
        for (EventListener eventListener : eventListeners){
            eventListener.callFailed(call, ioe);
        }
        MethodTrace.exit(42898);
    }

    @Override
    public void callStart(Call call){
        MethodTrace.enter(42896);
        for (EventListener eventListener : eventListeners){
            eventListener.callStart(call);
        }
        MethodTrace.exit(42896);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol){
        MethodTrace.enter(42900);
        for (EventListener eventListener : eventListeners){
            eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        MethodTrace.exit(42900);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe){
        MethodTrace.enter(42901);
        for (EventListener eventListener : eventListeners){
            eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
        MethodTrace.exit(42901);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy){
        MethodTrace.enter(42899);
        for (EventListener eventListener : eventListeners){
            eventListener.connectStart(call, inetSocketAddress, proxy);
        }
        MethodTrace.exit(42899);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection){
        MethodTrace.enter(42902);
        for (EventListener eventListener : eventListeners){
            eventListener.connectionAcquired(call, connection);
        }
        MethodTrace.exit(42902);
    }

    @Override
    public void connectionReleased(Call call, Connection connection){
        MethodTrace.enter(42903);
        for (EventListener eventListener : eventListeners){
            eventListener.connectionReleased(call, connection);
        }
        MethodTrace.exit(42903);
    }

    /**
     * The host name and the resolved address list are forwarded unchanged, and each listener
     * receives the same List instance, so a listener that modifies it changes what later listeners
     * see.
     */
    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list){
        MethodTrace.enter(42905);
        for (EventListener eventListener : eventListeners){
            eventListener.dnsEnd(call, s, list);
        }
        MethodTrace.exit(42905);
    }

    @Override
    public void dnsStart(Call call, String s){
        MethodTrace.enter(42904);
        for (EventListener eventListener : eventListeners){
            eventListener.dnsStart(call, s);
        }
        MethodTrace.exit(42904);
    }

    /**
     * byteCount is passed through as reported, so every listener sees the same total for the
     * request body.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount){
        MethodTrace.enter(42911);
        for (EventListener eventListener : eventListeners){
            eventListener.requestBodyEnd(call, byteCount);
        }
        MethodTrace.exit(42911);
    }

    @Override
    public void requestBodyStart(Call call){
        MethodTrace.enter(42910);
        for (EventListener eventListener : eventListeners){
            eventListener.requestBodyStart(call);
        }
        MethodTrace.exit(42910);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request){
        MethodTrace.enter(42909);
        for (EventListener eventListener : eventListeners){
            eventListener.requestHeadersEnd(call, request);
        }
        MethodTrace.exit(42909);
    }

    @Override
    public void requestHeadersStart(Call call){
        MethodTrace.enter(42908);
        for (EventListener eventListener : eventListeners){
            eventListener.requestHeadersStart(call);
        }
        MethodTrace.exit(42908);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount){
        MethodTrace.enter(42915);
        for (EventListener eventListener : eventListeners){
            eventListener.responseBodyEnd(call, byteCount);
        }
        MethodTrace.exit(42915);
    }

    @Override
    public void responseBodyStart(Call call){
        MethodTrace.enter(42914);
        for (EventListener eventListener : eventListeners){
            eventListener.responseBodyStart(call);
        }
        MethodTrace.exit(42914);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response){
        MethodTrace.enter(42913);
        for (EventListener eventListener : eventListeners){
            eventListener.responseHeadersEnd(call, response);
        }
        MethodTrace.exit(42913);
    }

    @Override
    public void responseHeadersStart(Call call){
        MethodTrace.enter(42912);
        for (EventListener eventListener : eventListeners){
            eventListener.responseHeadersStart(call);
        }
        MethodTrace.exit(42912);
    }

    @Override
    public void satisfactionFailure(Call call, Response response){
        MethodTrace.enter(42916);
        for (EventListener eventListener : eventListeners){
            eventListener.satisfactionFailure(call, response);
        }
        MethodTrace.exit(42916);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake){
        MethodTrace.enter(42907);
        for (EventListener eventListener : eventListeners){
            eventListener.secureConnectEnd(call, handshake);
        }
        MethodTrace.exit(42907);
    }

    @Override
    public void secureConnectStart(Call call){
        MethodTrace.enter(42906);
        for (EventListener eventListener : eventListeners){
            eventListener.secureConnectStart(call);
        }
        MethodTrace.exit(42906);
    }

    /**
     * Lets a caller supply the listener list lazily; factory(EventListenersGetter) asks for it
     * once per call.
     */
    public static interface EventListenersGetter{
        List<EventListener> getEventListeners();
    }

    /**
     * Supplies factories rather than listeners, so each call can receive fresh listener instances
     * from them.
     */
    public static interface EventListenerFactoriesGetter{
        List<EventListener.Factory> getEventListenerFactories();
    }

    /**
     * Unlike factory(List), the getter runs inside create, so each new call picks up whatever list
     * it returns at that moment. That list must be non-null for the composite's callbacks to work.
     */
    public static Factory factory(final EventListenersGetter eventListenersGetter){
        MethodTrace.enter(42921);
        EventListener.Factory eventListenerFactory = new EventListener.Factory(){
            {
                MethodTrace.enter(42889);
                MethodTrace.exit(42889);
            }

            @Override
            public EventListener create(Call call) {
                MethodTrace.enter(42890);
                CompositeEventListener eventListener = new CompositeEventListener(eventListenersGetter.getEventListeners());
                MethodTrace.exit(42890);
                return eventListener;
            }
        };
        MethodTrace.exit(42921);
        return eventListenerFactory;
    }

    /**
     * Builds a composite from per-call listeners: each factory returned by the getter creates one
     * listener for the call.
     */
    public static Factory factory(final EventListenerFactoriesGetter eventListenerFactoriesGetter){
        MethodTrace.enter(42922);
        EventListener.Factory eventListenerFactory = new EventListener.Factory() {
            {
                MethodTrace.enter(42891);
                MethodTrace.exit(42891);
            }

            @Override
            public EventListener create(Call call) {
                MethodTrace.enter(42892);
                // The getter is asked anew for each call, so changes to the factory list affect
                // only calls created afterwards.
                List<EventListener.Factory> eventListenerFactories = eventListenerFactoriesGetter.getEventListenerFactories();
                // With no factories, an empty composite is returned, which ignores every event.
                if (eventListenerFactories == null || eventListenerFactories.isEmpty()){
                    MethodTrace.exit(42892);
                    return new CompositeEventListener(new ArrayList<EventListener>());
                }else{
                    List<EventListener> eventListeners = new ArrayList<>();
                    for (EventListener.Factory f : eventListenerFactories){
                        // Factories that return null are skipped. For factories [F1, F2, F3] where
                        // F2 yields null, the composite wraps the listeners from F1 and F3 in that
                        // order. If every factory returns null, the composite is empty and ignores
                        // every event.
                        EventListener eventListener = f.create(call);
                        if (eventListener != null){
                            eventListeners.add(eventListener);
                        }
                    }
                    // The fresh list belongs to this composite alone, so no other call shares it.
                    CompositeEventListener eventListener = new CompositeEventListener(eventListeners);
                    MethodTrace.exit(42892);
                    return eventListener;
                }
            }
        };
        MethodTrace.exit(42922);
        return eventListenerFactory;
    }
}
