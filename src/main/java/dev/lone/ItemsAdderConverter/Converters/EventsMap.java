/*
 * Maps each event kind between an old trigger name and a new event path, for example "kill_mob" to
 * "kill" and "shot" to "bow_shot". findByTriggerName looks up a constant by its old name, and
 * getEventPath then gives the key to write; parse looks up by constant name instead.
 */
package dev.lone.ItemsAdderConverter.Converters;

public enum EventsMap
{
    BLOCK_BREAK("block_break", "block_break"),
    ATTACK("attack", "attack"),
    KILL("kill_mob", "kill"),
    /**
     * A null trigger name means findByTriggerName can never return this constant, so it is
     * reachable only by constant name.
     */
    INTERACT_ENTITY(null, "interact.entity"),
    INTERACT_LEFT("left_click", "interact.left"),
    INTERACT_LEFT_SHIFT("shift_left_click", "interact.left_shift"),
    INTERACT_RIGHT("right_click", "interact.right"),
    INTERACT_RIGHT_SHIFT("shift_right_click", "interact.right_shift"),
    DROP(null, "drop"),
    PICKUP("pickup", "pickup"),
    EAT("eat", "eat"),
    DRINK("drink", "drink"),
    BOW_SHOT("shot", "bow_shot"),
    GUN_SHOT("gun_shot", "gun_shot"),
    GUN_NO_AMMO("gun_no_ammo", "gun_no_ammo"),
    GUN_RELOAD("gun_reload", "gun_reload"),
    BOOK_WRITE(null, "book_write"),
    BOOK_READ(null, "book_read"),
    FISHING_START(null, "fishing_start"),
    FISHING_CAUGHT("fishing", "fishing_caught"),
    FISHING_FAILED(null, "fishing_failed"),
    FISHING_CANCEL(null, "fishing_cancel"),
    FISHING_BITE(null, "fishing_bite"),
    FISHING_IN_GROUND(null, "fishing_in_ground"),
    WEAR("wear", "wear"),
    UNWEAR("unwear", "unwear"),
    HELD("held", "held"),
    UNHELD("unheld", "unheld"),
    ITEM_THROW("throw", "item_throw"),
    ITEM_HIT_GROUND("hit_ground", "item_hit_ground"),

    /**
     * INTERACT_BLOCK and INTERACT_ARMOR_STAND share "right_click_placed", so findByTriggerName,
     * which scans in declaration order, returns INTERACT_BLOCK for that name.
     */
    INTERACT_BLOCK("right_click_placed", "interact.block"),
    INTERACT_ARMOR_STAND("right_click_placed", "interact.armor_stand"),
    ;

    public static EventsMap[] getValues()
    {
        return EventsMap.values().clone();
    }

    /**
     * Matches the constant name exactly, such as "BOW_SHOT", not a trigger name or path; an
     * unknown name throws IllegalArgumentException.
     */
    public static EventsMap parse(String mapName)
    {
        return Enum.valueOf(EventsMap.class, mapName);
    }

    EventsMap(String triggerName, String eventPath)
    {
        this.triggerName = triggerName;
        this.eventPath = eventPath;
    }

    private final String triggerName;

    public static EventsMap findByTriggerName(String triggerName)
    {
        for (EventsMap e : getValues())
        {
            // The comparison ignores case, so "Right_Click" finds INTERACT_RIGHT; the null guard
            // skips constants that have no old trigger.
            if (e.triggerName != null && e.triggerName.equalsIgnoreCase(triggerName)) return e;
        }
        // Null is returned when nothing matches, including for a null argument, because
        // equalsIgnoreCase(null) is false.
        return null;
    }

    private final String eventPath;

    public String getTriggerName()
    {
        return triggerName;
    }

    public String getEventPath()
    {
        return eventPath;
    }
}
