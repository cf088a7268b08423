/*
 * Wraps one Sentry transaction, started in the constructor, and hands out SpanTransaction wrappers
 * for child spans, which nest further through startChild. A positive sampleRate goes to the
 * sampler in a custom sampling context under a fixed key; zero or a negative rate starts the
 * transaction without extra options. Callers finish child spans and then the transaction with
 * finish; tags, errors and sampling flags all go to that same transaction.
 */
package app.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.sentry.CustomSamplingContext;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.Span;
import io.sentry.SpanContext;
import io.sentry.TransactionContext;
import io.sentry.TransactionOptions;

import java.util.List;

/**
 * 一个封装的 Sentry 监控日志记录类
 */
public class SentryLogger {

    final private TransactionContext options;
    final private ITransaction hub;

    public SentryLogger(@NonNull final String dsn, @NonNull final String release) {
        // A negative rate makes the other constructor take the plain start path.
        this(dsn, release, -1.0d);
    }

    public SentryLogger(@NonNull final String dsn, @NonNull final String release,
            final double sampleRate) {
        this.options = new TransactionContext(dsn, release);
        if (sampleRate <= 0) {
            hub = Sentry.startTransaction(options);
        } else {
            CustomSamplingContext scope = new CustomSamplingContext();
            scope.set("key_custom_sample_rate", sampleRate);
            TransactionOptions transactionOptions = new TransactionOptions();
            transactionOptions.setCustomSamplingContext(scope);
            hub = Sentry.startTransaction(options, transactionOptions);
        }
    }

    public SpanTransaction startTransaction(String op) {
        ISpan span = hub.startChild(op);
        return new SpanTransaction(span);
    }

    public void finish() {
        hub.finish();
    }

    public static class SpanTransaction {

        final private ISpan span;

        private SpanTransaction(ISpan span) {
            this.span = span;
        }

        public SpanTransaction startChild(String op) {
            ISpan clid = this.span.startChild(op);
            return new SpanTransaction(clid);
        }

        public void finish() {
            this.span.finish();
        }

        public void recordError(Throwable e) {
            this.span.setThrowable(e);
        }
    }

    @Nullable
    public String getTraceId() {
        // The context can be missing, so the method returns null rather than a trace id.
        SpanContext span = hub.getSpanContext();
        if (span == null) {
            return null;
        }
        return span.getTraceId().toString();
    }

    public ITransaction getHub() {
        return hub;
    }

    public boolean isEnabled() {
        // isSampled is a nullable Boolean; no decision yet counts as disabled.
        Boolean enabled = hub.isSampled();
        return enabled != null && enabled;
    }

    public void setEnabled(boolean enabled) {
        // This changes the context the transaction was started from; on enabling, every recorded
        // child span that has a context is also marked sampled.
        this.options.setSampled(enabled, enabled);
        // 如果是禁用, 不理那些 appender; 如果是开启, 必须设置多 appender 的 enabled 为 true
        if (!enabled) {
            return;
        }
        final List<Span> appenders = hub.getSpans();
        // A null or empty span list leaves only the context change above.
        if (appenders == null || appenders.size() <= 0) {
            return;
        }
        for (Span ap : appenders) {
            if (ap.getSpanContext() == null) {
                continue;
            }
            ap.getSpanContext().setSampled(enabled, enabled);
        }
    }

    public void setTag(String key, String value) {
        this.hub.setTag(key, value);
    }

    public void captureException(Throwable e) {
        hub.setThrowable(e);
    }
}
