package org.bukkit;

/**
 * Stand-in for the server API, written from the project's calls: the materials that the plug-in
 * names, and the few vanilla ones that its tests and README example use. A name missing here is
 * not vanilla to the stand-in.
 */
public enum Material
{
    APPLE(false, true),
    BLACK_BED(true, false),
    BOW(false, false),
    COD(false, true),
    COOKED_PORKCHOP(false, true),
    DIAMOND(false, false),
    DIRT(true, false),
    ENDER_PEARL(false, false),
    FEATHER(false, false),
    FISHING_ROD(false, false),
    GLASS_PANE(true, false),
    IRON_INGOT(false, false),
    IRON_PICKAXE(false, false),
    IRON_SWORD(false, false),
    LEATHER_BOOTS(false, false),
    OAK_WOOD(true, false),
    PAPER(false, false),
    POTION(false, false),
    SHEARS(false, false),
    SHIELD(false, false),
    SNOWBALL(false, false),
    STICK(false, false),
    STONE(true, false),
    TOTEM_OF_UNDYING(false, false),
    WHEAT_SEEDS(false, false),
    WRITABLE_BOOK(false, false),
    WRITTEN_BOOK(false, false);

    private final boolean block;
    private final boolean edible;

    Material(boolean block, boolean edible)
    {
        this.block = block;
        this.edible = edible;
    }

    /**
     * True for a material that can be placed as a block.
     */
    public boolean isBlock()
    {
        return block;
    }

    /**
     * True for a material that a player can eat.
     */
    public boolean isEdible()
    {
        return edible;
    }
}
