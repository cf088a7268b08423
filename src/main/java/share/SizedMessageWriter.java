/*
 * Concrete LengthPrefixedWriter bound to l_2 types, whose close performs no action.
 */
package share;

import com.xingin.xhssharesdk.a.g_2;
import com.xingin.xhssharesdk.a.l_2;

public final class SizedMessageWriter<T extends l_2> extends LengthPrefixedWriter<T> {

    public SizedMessageWriter(g_2.d_2 stream) {
        super(stream);
    }

    @Override
    public final void close() {}
}
