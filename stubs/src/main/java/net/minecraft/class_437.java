// Stand-in for Minecraft's Screen (class_437): only what the mod and the console host use.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
