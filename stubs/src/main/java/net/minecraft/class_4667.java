// Stand-in for the game class net.minecraft.client.gui.screen.option.GameOptionsScreen (intermediary class_4667): not the real Minecraft class.
package net.minecraft;

public class class_4667 extends class_437 {
    protected final class_437 parent;
    protected final class_315 gameOptions;
    public class_353 field_51824; // body

    public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(title);
        this.parent = parent;
        this.gameOptions = gameOptions;
    }

    @Override
    protected void method_25426() { // init
        // The title and Done button sit at fixed coordinates here, while the game arranges header,
        // body and footer in a three-part layout.
        addDrawable(new class_7842(0, 12, width, 9, title, field_22793));
        field_51824 = method_37063(new class_353(field_22787, width, this));
        method_60325();
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> close())
                .method_46434(width / 2 - 100, height - 27, 200, 20).method_46431());
    }

    protected void method_60325() {} // addOptions

    @Override
    public void method_25432() { gameOptions.write(); } // removed

    @Override
    public void close() { field_22787.method_1507(parent); }
}
