// Stand-in for Minecraft's CommandRegistryAccess (class_7157): nothing the mod uses.
package net.minecraft;

public class class_7157 {
}
