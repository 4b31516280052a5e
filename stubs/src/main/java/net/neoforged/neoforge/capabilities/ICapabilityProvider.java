// Stand-in for NeoForge: answers a capability for an object (block entity, item stack) and a context.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
