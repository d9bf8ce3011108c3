// Stand-in for Minecraft's PacketCodecs (class_9135): only what the mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.function.IntFunction;

public class class_9135 {
    /** A count, then each element with the element codec. */
    public static <B extends class_2540, V, C extends Collection<V>> class_9139<B, C> method_56376(IntFunction<C> factory, class_9139<? super B, V> element) {
        return class_9139.method_56437(
                (buf, collection) -> buf.method_34062(collection, (b, item) -> element.encode(buf, item)),
                buf -> buf.method_34068(factory, b -> element.decode(buf)));
    }
}
