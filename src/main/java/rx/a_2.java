/*
 * Holds singleton strategies behind d_2, whose a() is the single decision call. c_2 throws
 * MissingBackpressureException with "Overflowed buffer", b_2 returns true and a_3 returns false.
 * The public fields a and b both refer to the throwing instance, c refers to the true one and d to
 * the false one, and each class has a private constructor, so these are the only instances.
 */
package rx;

import rx.annotations.Experimental;
import rx.exceptions.MissingBackpressureException;

@Experimental
public final class a_2 {

    public interface d_2 {
        boolean a() throws MissingBackpressureException;
    }

    static class c_2 implements d_2 {
        static final c_2 a = new c_2();

        private c_2() {

        }

        @Override
        public boolean a() throws MissingBackpressureException {
            throw new MissingBackpressureException("Overflowed buffer");
        }
    }

    static class b_2 implements d_2 {
        static final b_2 a = new b_2();

        private b_2() {

        }

        @Override
        public boolean a() {
            return true;
        }
    }

    static class a_3 implements d_2 {
        static final a_3 a = new a_3();

        private a_3() {

        }

        @Override
        public boolean a() {
            return false;
        }
    }

    public static final d_2 a = c_2.a;
    public static final d_2 b = a;
    public static final d_2 c = b_2.a;
    public static final d_2 d = a_3.a;

}
