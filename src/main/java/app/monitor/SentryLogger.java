package app.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.sentry.Sentry;
import io.sentry.c4_2;
import io.sentry.e_2;
import io.sentry.i4_2;
import io.sentry.k0_2;
import io.sentry.l0_2;
import io.sentry.l4_2;

import java.util.List;

/**
 * 一个封装的 Sentry 监控日志记录类
 */
public class SentryLogger {

    final private l4_2 options;
    final private l0_2 hub;

    public SentryLogger(@NonNull final String dsn, @NonNull final String release) {
        this(dsn, release, -1.0d);
    }

    public SentryLogger(@NonNull final String dsn, @NonNull final String release,
            final double sampleRate) {
        this.options = new l4_2(dsn, release);
        if (sampleRate <= 0) {
            hub = Sentry.t(options);
        } else {
            e_2 scope = new e_2();
            scope.b("key_custom_sample_rate", sampleRate);
            hub = Sentry.u(options, scope);
        }
    }

    public SpanTransaction startTransaction(String op) {
        k0_2 span = hub.f(op);
        return new SpanTransaction(span);
    }

    public void finish() {
        hub.finish();
    }

    public static class SpanTransaction {

        final private k0_2 span;

        private SpanTransaction(k0_2 span) {
            this.span = span;
        }

        public SpanTransaction startChild(String op) {
            k0_2 clid = this.span.f(op);
            return new SpanTransaction(clid);
        }

        public void finish() {
            this.span.finish();
        }

        public void recordError(Throwable e) {
            this.span.j(e);
        }
    }

    @Nullable
    public String getTraceId() {
        i4_2 span = hub.i();
        if (span == null) {
            return null;
        }
        return span.b().toString();
    }

    public l0_2 getHub() {
        return hub;
    }

    public boolean isEnabled() {
        Boolean enabled = hub.c();
        return enabled != null && enabled;
    }

    public void setEnabled(boolean enabled) {
        this.options.l(enabled, enabled);
        // 如果是禁用, 不理那些 appender; 如果是开启, 必须设置多 appender 的 enabled 为 true
        if (!enabled) {
            return;
        }
        final List<c4_2> appenders = hub.l();
        if (appenders == null || appenders.size() <= 0) {
            return;
        }
        for (c4_2 ap : appenders) {
            if (ap.p() == null) {
                continue;
            }
            ap.p().l(enabled, enabled);
        }
    }

    public void setTag(String key, String value) {
        this.hub.g(key, value);
    }

    public void captureException(Throwable e) {
        hub.j(e);
    }
}
