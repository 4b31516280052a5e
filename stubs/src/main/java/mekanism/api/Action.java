// Stand-in for Mekanism: whether an operation really happens or is only simulated.
package mekanism.api;

public enum Action {
    EXECUTE, SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }
}
