/*
 * Registers two client key bindings under one shared category through Fabric's KeyBindingHelper,
 * with deploy on R and cutaway on V by default. Registration runs in the static initializers, so
 * calling the empty init() during client setup fixes when it happens.
 */
package com.yourname.updraft.client.input;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Client keybindings. */
@Environment(EnvType.CLIENT)
public final class UpdraftKeys {

    /**
     * Translation key that groups both bindings in one category.
     */
    public static final String CATEGORY = "key.category.updraft.updraft";

    public static final class_304 DEPLOY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.updraft.deploy", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, CATEGORY));

    public static final class_304 CUTAWAY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.updraft.cutaway", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, CATEGORY));

    private UpdraftKeys() {
    }

    /** Forces class init. */
    public static void init() {
    }
}
