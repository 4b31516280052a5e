// Stand-in for NeoForge: a key of model data.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
