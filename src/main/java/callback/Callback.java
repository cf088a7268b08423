package callback;

/** A piece of work run later that answers a value (Kotlin's () -> R for Java callers). */
public interface Callback<R> {
    R invoke();
}
