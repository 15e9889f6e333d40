// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util;

public class FoodStats {
    private int foodLevel = 20;

    /** getFoodLevel() */
    public int func_75116_a() {
        return foodLevel;
    }

    /** setFoodLevel() */
    public void func_75114_a(int foodLevelIn) {
        foodLevel = foodLevelIn;
    }
}
