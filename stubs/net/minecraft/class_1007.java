// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): render hands the state's name tag, if any,
// to the command queue.
package net.minecraft;

public class class_1007 {
    public void method_4213(class_10055 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        if (state.field_53337 != null) queue.submitLabel(state.field_53337, state.field_53338);
    }
}
