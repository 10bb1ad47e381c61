package com.yourname.updraft.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** ModMenu entry: registers Updraft's config screen with the mod list. Client-only. */
@Environment(EnvType.CLIENT)
public class UpdraftModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen to the factory. The constructor takes it, so closing
        // returns there.
        return UpdraftConfigScreen::new;
    }
}
