/*
 * Cancels a command block's scheduled tick before any vanilla code runs when its command logic is
 * flagged as stopped. It looks up the block entity at the ticked position, casts its
 * BaseCommandBlock to CommandBlockControl, which the other mixin adds, and zeroes the success
 * count before cancelling.
 */
package com.example.myfirstmod.mixin;

import com.example.myfirstmod.CommandBlockControl;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CommandBlock.class)
public abstract class CommandTickStopMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void ccb$stopTick(final BlockState state, final ServerLevel level, final BlockPos pos,
                              final RandomSource random, final CallbackInfo ci) {
        // When the position holds no command block entity, the tick runs unchanged.
        if (level.getBlockEntity(pos) instanceof final CommandBlockEntity entity) {
            final BaseCommandBlock commandBlock = entity.getCommandBlock();
            if (((CommandBlockControl) commandBlock).ccb$isStopped()) {
                commandBlock.setSuccessCount(0);
                ci.cancel();
            }
        }
    }
}
