// Stand-in for NeoForge: marker of events posted on the mod event bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
