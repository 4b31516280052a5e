// Stand-in for Mekanism: callback run when a tank, slot or container changes.
package mekanism.api;

@FunctionalInterface
public interface IContentsListener {
    void onContentsChanged();
}
