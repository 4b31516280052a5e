package dev.garderix.mekanism_tokamak.cleanroom;

/** Result of a cleanroom scan; NONE means the room is formed and powered. */
public enum CleanroomError {
    /**
     * Ordinals are sent to the menu as data, so reordering constants changes what each value means
     * there.
     */
    NONE,
    /** There is no free space in front of the controller. */
    NO_ROOM,
    /** At least one dimension is smaller than the configured minimum. */
    TOO_SMALL,
    /** At least one dimension is bigger than the configured maximum. */
    TOO_BIG,
    /** A block of the shell around the room is not a cleanroom block. */
    WALLS,
    /** The room has no lab vent, so it cannot be ventilated at all. */
    VENTS,
    /** Not enough energy stored to run the vents. */
    ENERGY;

    /**
     * Lowercased name, e.g. TOO_BIG gives "gui.mekanism_tokamak.cleanroom.error.too_big".
     */
    public String translationKey() {
        return "gui.mekanism_tokamak.cleanroom.error." + name().toLowerCase();
    }
}
