package org.bukkit.potion;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the server API, written from the project's calls: a kind of potion effect, found
 * by its name.
 */
public final class PotionEffectType
{
    private static final List<String> NAMES = Arrays.asList("SPEED", "SLOW", "FAST_DIGGING", "SLOW_DIGGING",
            "INCREASE_DAMAGE", "HEAL", "HARM", "JUMP", "CONFUSION", "REGENERATION", "DAMAGE_RESISTANCE",
            "FIRE_RESISTANCE", "WATER_BREATHING", "INVISIBILITY", "BLINDNESS", "NIGHT_VISION", "HUNGER",
            "WEAKNESS", "POISON", "WITHER", "HEALTH_BOOST", "ABSORPTION", "SATURATION", "GLOWING",
            "LEVITATION", "LUCK", "UNLUCK", "SLOW_FALLING", "CONDUIT_POWER", "DOLPHINS_GRACE");

    private final String name;

    private PotionEffectType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The effect of that name, in any case, or null.
     */
    public static PotionEffectType getByName(String name)
    {
        return name != null && NAMES.contains(name.toUpperCase()) ? new PotionEffectType(name.toUpperCase()) : null;
    }
}
