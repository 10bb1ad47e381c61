// Stand-in for ModMenu's API (com.terraformersmc.modmenu.api.ModMenuApi): not the real ModMenu.
package com.terraformersmc.modmenu.api;

/** The `modmenu` entrypoint: the game's mod list opens getModConfigScreenFactory().create(parent). */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
