// Stand-in for Minecraft's KeyBinding (class_304): counts presses until the mod takes them.
package net.minecraft;

public class class_304 {
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.code = code;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
