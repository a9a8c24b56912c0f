package dev.lone.ItemsAdderConverter.Utils;

import org.bukkit.Material;

/**
 * Kinds of vanilla material whose old models sit in a folder named after the material itself.
 * Each check answers false for null.
 */
public class InvUtil
{
    public static boolean isTool(Material material)
    {
        if (material == null)
            return false;
        String name = material.name();
        return name.endsWith("_PICKAXE") || name.endsWith("_AXE") || name.endsWith("_SHOVEL") || name.endsWith("_HOE");
    }

    public static boolean isWeapon(Material material)
    {
        return material != null && (material.name().endsWith("_SWORD") || material == Material.BOW);
    }

    /**
     * APPLE and COOKED_PORKCHOP, the defaults of the vegetables and eatables files, are left out:
     * those items keep their files' own model folders.
     */
    public static boolean isFood(Material material)
    {
        return material != null && material.isEdible() && material != Material.APPLE && material != Material.COOKED_PORKCHOP;
    }

    public static boolean isDye(Material material)
    {
        return material != null && material.name().endsWith("_DYE");
    }
}
