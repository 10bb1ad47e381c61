/*
 * Generates the Updraft advancement tree as data: a root unlocked by holding ripstop canvas, and
 * children that each unlock through the mod's own criterion, which carries the advancement's name.
 * generateAdvancement builds parents first, because event needs the built parent to link a child
 * to it. Each advancement is passed to the output consumer as soon as it is built. title and
 * description derive translation keys from the same event name, so one string ties together the
 * id, the criterion and the text.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricAdvancementProvider;
import net.minecraft.class_161;
import net.minecraft.class_1802;
import net.minecraft.class_189;
import net.minecraft.class_1935;
import net.minecraft.class_2066;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8779;

/**
 * The Updraft advancement tree. The root uses an inventory trigger; every other
 * advancement uses the mod's custom criterion named after it.
 */
@Environment(EnvType.CLIENT)
public class UpdraftAdvancementProvider extends FabricAdvancementProvider {

    public UpdraftAdvancementProvider(FabricDataOutput output,
                                      CompletableFuture<class_7225.class_7874> wrapperLookup) {
        super(output, wrapperLookup);
    }

    @Override
    public void generateAdvancement(class_7225.class_7874 registries,
                                    Consumer<class_8779> out) {
        // The root alone has a background texture, which children pass as null, and it sets all
        // three display flags false. Its id is updraft/root, built through Updraft.id.
        class_8779 root = class_161.class_162.method_707()
                .method_697(UpdraftItems.ROUND_PARACHUTE,
                        title("root"), description("root"),
                        class_2960.method_60656("block/light_blue_wool"),
                        class_189.field_1254, false, false, false)
                .method_705("has_canvas", class_2066.class_2068.method_8959(UpdraftItems.RIPSTOP_CANVAS))
                .method_694(out, Updraft.id("updraft/root").toString());

        // Rigging and the first jumps.
        class_8779 rigger = event(out, root, "rigger",
                UpdraftBlocks.RIGGING_TABLE, class_189.field_1254, false);
        // Return values are kept only for advancements that have children; leaves discard theirs.
        event(out, rigger, "field_pack",
                UpdraftItems.SUSPENSION_LINE, class_189.field_1254, false);

        class_8779 firstJump = event(out, root, "first_jump",
                UpdraftItems.ROUND_PARACHUTE, class_189.field_1254, false);

        class_8779 hopAndPop = event(out, firstJump, "hop_and_pop",
                UpdraftItems.SPORT_RIG, class_189.field_1254, false);
        event(out, hopAndPop, "ground_rush",
                UpdraftItems.BASE_RIG, class_189.field_1250, false);

        class_8779 terminal = event(out, firstJump, "terminal",
                UpdraftItems.SPORT_RIG, class_189.field_1249, false);
        event(out, terminal, "cutaway",
                UpdraftItems.SWOOP_RIG, class_189.field_1249, false);

        class_8779 flare = event(out, firstJump, "perfect_flare",
                UpdraftItems.SPORT_RIG, class_189.field_1249, false);
        event(out, flare, "bullseye",
                UpdraftBlocks.LANDING_TARGET, class_189.field_1250, false);

        event(out, firstJump, "rolling_with_it",
                class_1802.field_8370, class_189.field_1254, false);
        // Only three advancements pass hidden as true: wet_landing, treetop_tangle and
        // thread_the_needle.
        event(out, firstJump, "wet_landing",
                class_1802.field_8705, class_189.field_1254, true);
        event(out, firstJump, "treetop_tangle",
                class_1802.field_17503, class_189.field_1254, true);

        // Wingsuits.
        class_8779 wings = event(out, terminal, "spread_wings",
                UpdraftItems.TRACKING_SUIT, class_189.field_1254, false);
        // The wingsuit branch starts at spread_wings, which hangs from terminal rather than
        // first_jump, so it sits one level deeper in the tree.
        class_8779 proximity = event(out, wings, "proximity",
                UpdraftItems.PRO_SUIT, class_189.field_1250, false);
        event(out, proximity, "thread_the_needle",
                UpdraftItems.PRO_SUIT, class_189.field_1250, true);

        // Gliders, then the balloon.
        class_8779 glider = event(out, root, "hang_glider",
                UpdraftItems.CANVAS_HANG_GLIDER, class_189.field_1254, false);
        class_8779 thermal = event(out, glider, "thermal_rider",
                UpdraftItems.BREEZE_HANG_GLIDER, class_189.field_1249, false);
        event(out, thermal, "cross_country",
                UpdraftItems.BREEZE_HANG_GLIDER, class_189.field_1250, false);
        event(out, glider, "paraglider",
                UpdraftItems.PARAGLIDER, class_189.field_1254, false);
        // The balloon branch hangs directly from the root, alongside rigging, first jumps and
        // gliders.
        class_8779 balloon = event(out, root, "balloon_pilot",
                UpdraftItems.HOT_AIR_BALLOON, class_189.field_1254, false);
        event(out, balloon, "balloon_jump",
                UpdraftItems.SPORT_RIG, class_189.field_1249, false);
    }

    /** One advancement: custom criterion named after the event, title/description translation keys. */
    private static class_8779 event(Consumer<class_8779> out, class_8779 parent,
                                    String event, class_1935 icon,
                                    class_189 frame, boolean hidden) {
        // The toast flag is always true, and the announce flag is true exactly when the frame is
        // not class_189.field_1254, so the frame choice also decides announcing. method_8389 turns
        // the icon, which may be a block such as RIGGING_TABLE, into its item.
        return class_161.class_162.method_707()
                .method_701(parent)
                .method_697(icon.method_8389(), title(event), description(event), null,
                        frame, true, frame != class_189.field_1254, hidden)
                .method_705(event, UpdraftCriteria.criterion(event))
                .method_694(out, Updraft.id("updraft/" + event).toString());
    }

    private static class_2561 title(String event) {
        // The key pattern is advancements.updraft.<event>.title; for "bullseye" this gives
        // advancements.updraft.bullseye.title.
        return class_2561.method_43471("advancements.updraft." + event + ".title");
    }

    private static class_2561 description(String event) {
        return class_2561.method_43471("advancements.updraft." + event + ".description");
    }

    @Override
    public String method_10321() {
        // This is the label the data generator shows for this provider's output.
        return "Updraft advancements";
    }
}
