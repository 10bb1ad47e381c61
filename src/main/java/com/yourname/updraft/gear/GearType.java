package com.yourname.updraft.gear;

/**
 * Functional identity of every part you can wear or carry while jumping.
 */
public enum GearType {
	RIG("rig"), // deployable canopy, chest slot
	WINGSUIT("wingsuit"), // leggings slot
	HANG_GLIDER("hang_glider"), // held in main hand
	PARAGLIDER("paraglider"), // chest slot
	ALTIMETER("altimeter"),
	VARIOMETER("variometer"),
	BALLOON("balloon"); // places a hot-air balloon entity

	private final String id;

	GearType(String id) {
		this.id = id;
	}

	/**
	 * Lower-case id kept separate from the constant name, so renaming a constant doesn't change
	 * it.
	 */
	public String id() {
		return id;
	}

	// Implemented by gear items
	public interface Holder {
		GearType gearType();
	}
}
