// Stand-in for Minecraft's Screen (class_437): its widgets, drawn in order; the left button goes to the
// widget under the cursor; close returns to no screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    final List<class_339> children = new ArrayList<>();
    class_339 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.draw(ctx, field_22793);
    }

    /**
     * The click's button is never looked at here, so any button acts as the left one.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        focused = under(click);
        if (focused != null) focused.click(click.comp_4798(), false);
        return focused != null;
    }

    /**
     * Drags reach whichever widget is under the cursor, where Minecraft sends them to the focused
     * widget being dragged.
     */
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        class_339 child = under(click);
        if (child != null) child.click(click.comp_4798(), true);
        return child != null;
    }

    public boolean method_25406(class_11909 click) { return under(click) != null; }

    public void method_25419() { field_22787.method_1507(null); }

    private class_339 under(class_11909 click) {
        for (class_339 child : children) if (child.isMouseOver(click.comp_4798(), click.comp_4799())) return child;
        return null;
    }
}
