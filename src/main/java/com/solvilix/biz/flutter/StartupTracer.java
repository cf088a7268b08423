/*
 * Times Flutter startup as a root span, with child transactions for activity create, start and
 * resume and for the engine, plugin, view and framework stages. Each of the four stages also gets
 * a standalone logger, created even when the root span is absent. Start and end calls come from
 * the host activity's lifecycle and engine callbacks. Every end call tolerates a stage that never
 * started.
 */
package com.solvilix.biz.flutter;

import androidx.annotation.Nullable;

import app.monitor.SentryLogger;

class StartupTracer {

    @Nullable
    private SentryLogger rootSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction engineStageSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction viewStageSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction bayPluginStageSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction frameworkStageSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction activityCreateSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction activityStartSpan = null;
    @Nullable
    private SentryLogger.SpanTransaction activityResumeSpan = null;
    @Nullable
    private SentryLogger engineInitSpan = null;
    @Nullable
    private SentryLogger viewInitSpan = null;
    @Nullable
    private SentryLogger bayPluginConfigSpan = null;
    @Nullable
    private SentryLogger frameworkInitSpan = null;

    /**
     * These flags limit start and resume timing to the first onStart and onResume of this tracer;
     * after an end call, further start calls return early.
     */
    private boolean startEnded = false;
    private boolean resumeEnded = false;

    public void endStartup() {
        // Finishing the root span closes the whole startup trace, and this happens once the first
        // Flutter UI has been displayed.
        if (rootSpan != null) {
            rootSpan.finish();
        }
    }

    public void endBayPluginStage() {
        if (bayPluginStageSpan != null) {
            bayPluginStageSpan.finish();
        }
        if (bayPluginConfigSpan != null) {
            bayPluginConfigSpan.finish();
        }
    }

    public void endEngineStage() {
        if (engineStageSpan != null) {
            engineStageSpan.finish();
        }
        if (engineInitSpan != null) {
            engineInitSpan.finish();
        }
    }

    public void endFrameworkStage() {
        if (frameworkStageSpan != null) {
            frameworkStageSpan.finish();
        }
        if (frameworkInitSpan != null) {
            frameworkInitSpan.finish();
        }
    }

    public void endViewStage() {
        if (viewStageSpan != null) {
            viewStageSpan.finish();
        }
        if (viewInitSpan != null) {
            viewInitSpan.finish();
        }
    }

    public String getTraceId() {
        // An empty string means there is no usable trace, and the activity then leaves trace_id
        // out of the route.
        if (rootSpan == null || !rootSpan.isEnabled()) {
            return "";
        }
        return rootSpan.getTraceId();
    }

    public void endActivityCreate() {
        if (activityCreateSpan != null) {
            activityCreateSpan.finish();
        }
    }

    public void startActivityCreate() {
        if (rootSpan != null) {
            // Child transactions need the root span from startStartup. Without it the field stays
            // null and the matching end call does nothing.
            activityCreateSpan = rootSpan.startTransaction("on activity create");
        }
    }

    public void endActivityResume() {
        if (resumeEnded) {
            return;
        }
        if (activityResumeSpan != null) {
            activityResumeSpan.finish();
        }
        resumeEnded = true;
    }

    public void startActivityResume() {
        if (resumeEnded) {
            return;
        }
        if (rootSpan != null) {
            activityResumeSpan = rootSpan.startTransaction("on activity resume");
        }
    }

    public void endActivityStart() {
        if (startEnded) {
            return;
        }
        if (activityStartSpan != null) {
            activityStartSpan.finish();
        }
        startEnded = true;
    }

    public void startActivityStart() {
        if (startEnded) {
            return;
        }
        if (rootSpan != null) {
            activityStartSpan = rootSpan.startTransaction("on activity start");
        }
    }

    public void startStartup() {
        // This must run before the other start calls, because they attach their transactions to
        // this root span.
        rootSpan = new SentryLogger("flutter start up", "flutter", 0.01);
    }

    public void startBayPluginStage() {
        if (rootSpan != null) {
            bayPluginStageSpan = rootSpan.startTransaction("bay plugin stage");
        }
        // The standalone logger is created whether or not a root span exists, so its end call can
        // finish it on its own.
        bayPluginConfigSpan = new SentryLogger("flutter start up bay plugin config", "flutter", 0.01);
    }

    public void startEngineStage() {
        if (rootSpan != null) {
            engineStageSpan = rootSpan.startTransaction("engine stage");
        }
        engineInitSpan = new SentryLogger("flutter start up engine init", "flutter", 0.01);
    }

    public void startFrameworkStage() {
        if (rootSpan != null) {
            frameworkStageSpan = rootSpan.startTransaction("framework stage");
        }
        frameworkInitSpan = new SentryLogger("flutter start up framework init", "flutter", 0.01);
    }

    public void startViewStage() {
        if (rootSpan != null) {
            viewStageSpan = rootSpan.startTransaction("view stage");
        }
        viewInitSpan = new SentryLogger("flutter start up view init", "flutter", 0.01);
    }

}
