/*
 * Pairs old sound names with new sound paths, for example "knife" with "item.knife.use".
 * findBySoundName resolves an old name case-insensitively, and getSoundPath supplies the
 * replacement.
 */
package dev.lone.ItemsAdderConverter.Converters;

public enum SoundsMap
{
    lightsaber("lightsaber","item.lightsaber.attack"),
    guitar_play("guitar_play","item.guitar.play"),
    revolver_shot("revolver_shot","item.revolver.shot"),
    revolver_no_ammo("revolver_no_ammo","item.revolver.no_ammo"),
    astral_bow_shot("astral_bow_shot","item.astral_bow.shot"),
    music_disc_electric_keys("music_disc_electric_keys","music_disc.electric_keys"),
    music_disc_cdk_sunday("music_disc_cdk_sunday","music_disc.cdk_sunday"),
    music_disc_vidian_aether_theories("music_disc_vidian_aether_theories","music_disc.vidian_aether_theories"),
    philosopher_stone("philosopher_stone","item.philosopher_stone.use"),
    knife("knife","item.knife.use"),
    angelic("angelic","ambient.angelic"),
    mysterious_sword("mysterious_sword","item.mysterious_sword.attack"),
    creepy("creepy","ambient.creepy"),
    /**
     * Constant names cannot contain dots, so the dotted old name "shotgun.shot" is held in
     * soundName while the constant is spelled shotgunDOTshot; parse needs that constant spelling
     * and findBySoundName needs the dotted one.
     */
    shotgunDOTshot("shotgun.shot","item.shotgun.shot"),
    shotgunDOTreload("shotgun.reload","item.shotgun.reload"),

    ;

    public static SoundsMap[] getValues()
    {
        return SoundsMap.values().clone();
    }

    public static SoundsMap parse(String mapName)
    {
        // Throws IllegalArgumentException for any name that is not a constant, such as
        // "shotgun.shot".
        return Enum.valueOf(SoundsMap.class, mapName);
    }

    SoundsMap(String soundName, String soundPath)
    {
        this.soundName = soundName;
        this.soundPath = soundPath;
    }

    private final String soundName;

    public static SoundsMap findBySoundName(String soundName)
    {
        for (SoundsMap e : getValues())
        {
            if (e.soundName != null && e.soundName.equalsIgnoreCase(soundName)) return e;
        }
        // Null means the old sound name has no entry in this table.
        return null;
    }

    private final String soundPath;

    public String getSoundName()
    {
        return soundName;
    }

    public String getSoundPath()
    {
        return soundPath;
    }
}
