// Stand-in for Fabric API's ClientPlayNetworking: payloads go to the server's queue, received ones go to the registered receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

    public record Context(Minecraft client) { }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) { return ServerPlayNetworking.hasReceiver(type); }

    public static void send(CustomPacketPayload payload) {
        byte[] bytes = PayloadTypeRegistry.serverboundPlay().encode(payload);
        ServerPlayer player = Minecraft.getInstance().getSingleplayerServer().player;
        Connection.SERVERBOUND.add(() -> ServerPlayNetworking.receive(payload.type(), bytes, player));
    }

    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload.Type<?> type, byte[] bytes) {
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(type, bytes);
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type);
        if (handler != null) handler.receive(payload, new Context(Minecraft.getInstance()));
    }
}
