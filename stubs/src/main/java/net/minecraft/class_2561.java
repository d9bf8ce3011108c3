// Stand-in for Minecraft's Text (class_2561): a literal string with a colour.
package net.minecraft;

public class class_2561 {
    private final String string;
    private final int color;

    private class_2561(String string, int color) {
        this.string = string;
        this.color = color;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, 0xFFFFFF);
    }

    public class_2561 method_54663(int rgb) {
        return new class_2561(string, rgb);
    }

    public String getString() {
        return string;
    }
}
