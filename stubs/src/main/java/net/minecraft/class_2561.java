// Stand-in for Minecraft's Text (class_2561): a literal string; the host prints text only, so a colour is not kept.
package net.minecraft;

public class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_54663(int rgb) {
        return this;
    }

    public String getString() {
        return string;
    }
}
