package dev.garderix.mekanism_tokamak.reactor;

/**
 * Why the reactor stopped, or {@link #NONE}.
 */
public enum ReactorError {
	NONE,
	STRUCTURE,
	ENERGY,
	FUEL,
	OVERHEAT;

	/**
	 * For example, OVERHEAT gives gui.mekanism_tokamak.error.overheat.
	 */
	public String translationKey() {
		return "gui.mekanism_tokamak.error." + this.name().toLowerCase();
	}
}
