// Stand-in for Minecraft's MinecraftClient (class_310): the client's player, screen, text renderer and connection.
package net.minecraft;

public class class_310 {
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static final class_310 INSTANCE = new class_310();

    public class_3222 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Minecraft sizes the screen from the scaled window, but this stub always uses 640 by 360.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = GUI_WIDTH;
            screen.field_22790 = GUI_HEIGHT;
            screen.field_22793 = field_1772;
            screen.method_25426();
        }
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
