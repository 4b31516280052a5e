package dev.garderix.mekanism_tokamak.reactor;

import java.util.Locale;

/**
 * The phases of the reactor's plasma cycle, each with its own status colour.
 */
public enum ReactorState {
	/**
	 * Colours are ARGB with a fully opaque alpha byte.
	 */
	OFF(0xFF8A8A8A),
	MAGNETIZING(0xFF6FA8FF),
	BREAKDOWN(0xFFB48CFF),
	HEATING(0xFFFFB347),
	BURNING(0xFFFF6BD1),
	RAMP_DOWN(0xFF9C98FF);

	private final int color;

	ReactorState(int color) {
		this.color = color;
	}

	/** ARGB colour of this state. */
	public int color() {
		return this.color;
	}

	public String translationKey() {
		return "gui.mekanism_tokamak.state." + this.name().toLowerCase(Locale.ROOT);
	}

	/**
	 * Every phase except OFF counts as running, RAMP_DOWN included.
	 */
	public boolean running() {
		return this != OFF;
	}
}
