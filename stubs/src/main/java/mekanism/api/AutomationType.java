// Stand-in for Mekanism: who performs a tank/slot operation.
package mekanism.api;

public enum AutomationType {
    EXTERNAL, INTERNAL, MANUAL
}
