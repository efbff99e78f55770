/*
 * Adds a stopped flag to each BaseCommandBlock, read and set through CommandBlockControl. While
 * the flag is set, performCommand returns false at its start with the success count zeroed, so the
 * command never runs. The flag is written into the block's saved data under its own key and read
 * back on load, so a stopped block stays stopped across reloads.
 */
package com.example.myfirstmod.mixin;

import com.example.myfirstmod.CommandBlockControl;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseCommandBlock.class)
public abstract class CommandStopMixin implements CommandBlockControl {
    /**
     * Starts false for every block and changes only through the setter or load.
     */
    @Unique
    private boolean ccb$stopped;

    @Shadow
    public abstract void setSuccessCount(int count);

    @Override
    public boolean ccb$isStopped() {
        return this.ccb$stopped;
    }

    @Override
    public void ccb$setStopped(boolean stopped) {
        this.ccb$stopped = stopped;
    }

    @Inject(method = "performCommand", at = @At("HEAD"), cancellable = true)
    private void ccb$preventExecution(final ServerLevel level, final CallbackInfoReturnable<Boolean> ci) {
        if (this.ccb$stopped) {
            this.setSuccessCount(0);
            // Setting a return value on a cancellable callback also cancels the method, so the
            // vanilla body is skipped.
            ci.setReturnValue(false);
        }
    }

    @Inject(method = "save", at = @At("TAIL"))
    private void ccb$save(final ValueOutput output, final CallbackInfo ci) {
        output.putBoolean("myfirstmod:stopped", this.ccb$stopped);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void ccb$load(final ValueInput input, final CallbackInfo ci) {
        // Data saved without this key loads as not stopped.
        this.ccb$stopped = input.getBooleanOr("myfirstmod:stopped", false);
    }
}
