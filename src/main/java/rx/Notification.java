/*
 * An immutable record of one stream event: a value (OnNext), an error (OnError) or completion
 * (OnCompleted). c wraps a value, b wraps an error, and a returns one shared completion instance.
 * d reports the kind, f and e return the payloads, and i, j and k test the kind. equals, hashCode
 * and toString use a payload only when h or g reports it present, so a null payload counts as
 * absent.
 */
package rx;

public final class Notification<T> {
    private final T c;  // current value for OnNext
    private final Throwable b;  // current exception for OnError
    private final Kind a;

    /**
     * a() casts this single instance to any type parameter, which works because it carries no
     * value or error of type T.
     */
    private static final Notification<Void> d = new Notification<Void>(Kind.OnCompleted, null, null);


    private Notification(Kind kind, T value, Throwable error) {
        this.c = value;
        this.b = error;
        this.a = kind;
    }


    public static <T> Notification<T> a() {
        return (Notification<T>) d;
    }

    public static <T> Notification<T> b(Throwable e) {
        return new Notification<T>(Kind.OnError, null, e);
    }

    public static <T> Notification<T> c(T t) {
        return new Notification<T>(Kind.OnNext, t, null);
    }


    public enum Kind {OnNext, OnError, OnCompleted}


    public Kind d() {
        return a;
    }

    public Throwable e() {
        return b;
    }

    @Override
    public boolean equals(Object obj) {
        // has cheap abort clauses
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // only a Notification can be equal
        if (obj.getClass() != Notification.class) {
            return false;
        }

        Notification<?> other = (Notification<?>) obj;
        if (other.d() != d()) {
            return false;
        }
        if (h()) {
            if (!f().equals(other.f())) {
                return false;
            }
        }
        if (g()) {
            if (!e().equals(other.e())) {
                return false;
            }
        }
        // These checks run when this side has no payload, and the other side must have none
        // either, so an OnNext holding null equals another OnNext holding null but not one holding
        // a value.
        if (!h() && !g() && other.h()) {
            return false;
        }
        if (!h() && !g() && other.g()) {
            return false;
        }
        return true;
    }

    public T f() {
        return c;
    }

    public boolean g() {
        return j() && b != null;
    }

    public boolean h() {
        return k() && c != null;
    }

    @Override
    public int hashCode() {
        // The kind's hash comes first, and then each present payload is folded in with factor 31;
        // for example, OnNext with value v gives kind.hashCode() * 31 + v.hashCode().
        int Hash = d().hashCode();
        if (h()) {
            Hash = Hash * 31 + f().hashCode();
        }
        if (g()) {
            Hash = Hash * 31 + e().hashCode();
        }
        return Hash;
    }

    public boolean i() {
        return d() == Kind.OnCompleted;
    }

    public boolean j() {
        return d() == Kind.OnError;
    }

    public boolean k() {
        return d() == Kind.OnNext;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("[").append(super.toString()).append(" ").append(d());
        if (h()) {
            str.append(" ").append(f());
        }
        if (g()) {
            str.append(" ").append(e().getMessage());
        }
        str.append("]");
        return str.toString();
    }
}
