// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package net.minecraft.creativetab;

public class CreativeTabs {
}
