// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

/** Item types with their legacy numeric ids. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), LOG(17), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	/** A name in any case, or a numeric id; null when unknown. */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name) || String.valueOf(material.id).equals(name)) {
				return material;
			}
		}
		return null;
	}
}
