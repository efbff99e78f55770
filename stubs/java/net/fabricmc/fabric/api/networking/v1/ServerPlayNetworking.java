// Stand-in for Fabric API's ServerPlayNetworking: payloads go to the client's queue, received ones go to the registered receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

    public record Context(ServerPlayer player) { }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(type); }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        byte[] bytes = PayloadTypeRegistry.clientboundPlay().encode(payload);
        Connection.CLIENTBOUND.add(() -> ClientPlayNetworking.receive(payload.type(), bytes));
    }

    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload.Type<?> type, byte[] bytes, ServerPlayer player) {
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().decode(type, bytes);
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type);
        if (handler != null) handler.receive(payload, new Context(player));
    }
}
