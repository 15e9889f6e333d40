// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.creativetab;

public class CreativeTabs {
    private final String tabLabel;

    public CreativeTabs(String label) {
        tabLabel = label;
    }

    /** getTabLabel() */
    public String func_78013_b() {
        return tabLabel;
    }
}
