/*
 * Registers the sound events for the tokamak, the cooling fan and the lab door. Every event uses a
 * variable range, so how far it can be heard grows with the volume it is played at.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.MekanismTokamak;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TokamakSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "mekanism_tokamak");

    /**
     * register passes the entry's full id to the method reference, so the event's location always
     * matches its registry id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> TOKAMAK = SOUNDS.register("tile.tokamak", SoundEvent::createVariableRangeEvent);
    public static final DeferredHolder<SoundEvent, SoundEvent> COOLING_FAN = SOUNDS.register("tile.cooling_fan", SoundEvent::createVariableRangeEvent);
    /**
     * The door events are built eagerly so code can use the SoundEvent without going through the
     * holder; the register supplier returns this same instance, so the name given to rl here is
     * kept equal to the registered name.
     */
    public static final SoundEvent LAB_DOOR_OPEN_EVENT = SoundEvent.createVariableRangeEvent(MekanismTokamak.rl("block.lab_door.open"));
    public static final DeferredHolder<SoundEvent, SoundEvent> LAB_DOOR_OPEN =
          SOUNDS.register("block.lab_door.open", () -> LAB_DOOR_OPEN_EVENT);
    public static final SoundEvent LAB_DOOR_CLOSE_EVENT = SoundEvent.createVariableRangeEvent(MekanismTokamak.rl("block.lab_door.close"));
    public static final DeferredHolder<SoundEvent, SoundEvent> LAB_DOOR_CLOSE =
          SOUNDS.register("block.lab_door.close", () -> LAB_DOOR_CLOSE_EVENT);

    private TokamakSounds() {}
}
