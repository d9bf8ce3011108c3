// Stand-in for Minecraft's PacketByteBuf (class_2540): reads and writes values in a Netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // Minecraft prefixes a VarInt length and enforces a maximum, but here it is a four-byte
        // int with no limit.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public <T> void method_34062(Collection<T> collection, BiConsumer<? super class_2540, T> writer) {
        // This count is a VarInt in Minecraft but a four-byte int here.
        buf.writeInt(collection.size());
        for (T item : collection) writer.accept(this, item);
    }

    public <T, C extends Collection<T>> C method_34068(IntFunction<C> factory, Function<? super class_2540, T> reader) {
        int count = buf.readInt();
        C collection = factory.apply(count);
        for (int i = 0; i < count; i++) collection.add(reader.apply(this));
        return collection;
    }
}
