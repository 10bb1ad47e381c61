/*
 * Client screen for RiggingTableMenu that draws the table background, placeholder sprites in empty
 * slots and an info panel for the gear in the menu. Its six buttons become numeric button ids sent
 * through click. method_25426 creates the buttons. updateButtons runs there and again from
 * method_37432, so each button's flags, label and tooltip track the menu's can checks and the
 * gear's RIG and COLORS components. The screen keeps no gear state of its own: every draw and
 * click reads field_2797 afresh.
 */
package com.yourname.updraft.client.gui;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.RiggingTableMenu;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

/**
 * Screen of the rigging table: shows the gear in its slot with a small canopy
 * preview, and sends pack, repair, dye, auto-deploy and pattern choices to the
 * menu as button clicks.
 */
@Environment(EnvType.CLIENT)
public class RiggingTableScreen extends class_465<RiggingTableMenu> {
    private static final class_2960 BACKGROUND = Updraft.id("textures/gui/container/rigging_table.png");
    private static final class_2960 GEAR_SLOT = Updraft.id("container/rigging_table/gear_slot");
    private static final class_2960 MATERIAL_SLOT = Updraft.id("container/rigging_table/material_slot");
    /**
     * Shared by both dye slots.
     */
    private static final class_2960 DYE_SLOT = Updraft.id("container/rigging_table/dye_slot");

    /**
     * Panel origin relative to the screen origin; all buttons and panel drawing are offset from
     * it.
     */
    private static final int PANEL_X = 80;
    private static final int PANEL_Y = 18;
    /**
     * The pack, repair and dye buttons together fill this 88 px width.
     */
    private static final int PANEL_W = 88;
    /**
     * Cell count of the canopy preview, also passed to colorOf as the total.
     */
    private static final int PREVIEW_CELLS = 9;
    private static final int TEXT = 0xFFE0E0E0;
    /**
     * Used for the empty-gear message.
     */
    private static final int DIM = 0xFF8C8C8C;

    private class_4185 pack;
    private class_4185 repair;
    private class_4185 dye;
    private class_4185 autoDeploy;
    private class_4185 previousPattern;
    private class_4185 nextPattern;

    public RiggingTableScreen(RiggingTableMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // Width and height used for the background draw: a 176 by 166 region read from the
        // texture's top-left corner.
        field_2792 = 176;
        field_2779 = 166;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = field_2776 + PANEL_X;
        int y = field_2800 + PANEL_Y;

        // Bottom row: widths 26, 36 and 24 at offsets 0, 27 and 64 end exactly at 88, with 1 px
        // gaps between buttons.
        pack = method_37063(class_4185.method_46430(class_2561.method_43471("gui.updraft.rigging.pack"), b -> click(RiggingTableMenu.BUTTON_PACK))
            .method_46434(x, y + 38, 26, 13).method_46431());
        repair = method_37063(class_4185.method_46430(class_2561.method_43471("gui.updraft.rigging.repair"), b -> click(RiggingTableMenu.BUTTON_REPAIR))
            .method_46434(x + 27, y + 38, 36, 13).method_46431());
        dye = method_37063(class_4185.method_46430(class_2561.method_43471("gui.updraft.rigging.dye"), b -> click(RiggingTableMenu.BUTTON_DYE))
            .method_46434(x + 64, y + 38, 24, 13).method_46431());

        // Pattern arrows sit at the panel's left and right edges, on the preview row.
        previousPattern = method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> cyclePattern(-1))
            .method_46434(x, y + 26, 9, 10).method_46431());
        nextPattern = method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> cyclePattern(1))
            .method_46434(x + PANEL_W - 9, y + 26, 9, 10).method_46431());
        // Top-right corner, 11 px wide; drawPanel trims the gear name to keep clear of it.
        autoDeploy = method_37063(class_4185.method_46430(class_2561.method_43470("A"), b -> click(RiggingTableMenu.BUTTON_AUTO_DEPLOY))
            .method_46434(x + PANEL_W - 11, y, 11, 10).method_46431());

        previousPattern.method_47400(class_7919.method_47407(class_2561.method_43471("gui.updraft.rigging.pattern")));
        nextPattern.method_47400(class_7919.method_47407(class_2561.method_43471("gui.updraft.rigging.pattern")));
        // Runs after all buttons exist, since updateButtons dereferences every button field.
        updateButtons();
    }

    private void click(int id) {
        // Forwards the id with the menu's field_7763 to method_2900; RiggingTableMenu decides
        // which action the id triggers.
        field_22787.field_1761.method_2900(field_2797.field_7763, id);
    }

    private void cyclePattern(int step) {
        CanopyColors colors = field_2797.gear().method_57824(UpdraftComponents.COLORS);
        if (colors == null) {
            return;
        }
        CanopyPattern[] patterns = CanopyPattern.values();
        // floorMod wraps both ways: from ordinal 0 with step -1 it picks the last pattern, and
        // from the last with step +1 it picks 0.
        int next = Math.floorMod(colors.pattern().ordinal() + step, patterns.length);
        // Pattern ids form a contiguous range starting at BUTTON_PATTERN, one per pattern index.
        click(RiggingTableMenu.BUTTON_PATTERN + next);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Re-reads menu state on each call, so the buttons follow gear changes without rebuilding
        // the screen.
        updateButtons();
    }

    private void updateButtons() {
        class_1799 gear = field_2797.gear();
        pack.field_22763 = field_2797.canPack();
        repair.field_22763 = field_2797.canRepair();
        dye.field_22763 = field_2797.canDye();
        // Arrows show only when the gear has COLORS, which matches the null check in cyclePattern.
        boolean hasColors = gear.method_57826(UpdraftComponents.COLORS);
        previousPattern.field_22764 = hasColors;
        nextPattern.field_22764 = hasColors;

        RigState rig = gear.method_57824(UpdraftComponents.RIG);
        autoDeploy.field_22764 = rig != null;
        if (rig != null) {
            // Label colour and tooltip key both switch on rig.autoDeploy().
            autoDeploy.method_25355(class_2561.method_43470("A")
                .method_27692(rig.autoDeploy() ? class_124.field_1060 : class_124.field_1063));
            autoDeploy.method_47400(class_7919.method_47407(class_2561.method_43471(rig.autoDeploy()
                ? "gui.updraft.rigging.auto_on" : "gui.updraft.rigging.auto_off")));
        }
        // When the canopy must be replaced, the tooltip shows CANOPY_COST instead of the plain
        // pack text.
        pack.method_47400(class_7919.method_47407(field_2797.needsNewCanopy()
            ? class_2561.method_43469("gui.updraft.rigging.pack.replace", RiggingTableMenu.CANOPY_COST)
            : class_2561.method_43471("gui.updraft.rigging.pack.tooltip")));
        repair.method_47400(class_7919.method_47407(class_2561.method_43469(
            "gui.updraft.rigging.repair.tooltip", Math.round(25.0))));
        dye.method_47400(class_7919.method_47407(class_2561.method_43471("gui.updraft.rigging.dye.tooltip")));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        // Called after super with the same mouse position.
        method_2380(g, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        g.method_25290(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
        // Background first, then the slot placeholders, then the panel, so later draws sit over
        // earlier ones.
        ghost(g, RiggingTableMenu.GEAR, GEAR_SLOT);
        ghost(g, RiggingTableMenu.MATERIAL, MATERIAL_SLOT);
        ghost(g, RiggingTableMenu.PRIMARY_DYE, DYE_SLOT);
        ghost(g, RiggingTableMenu.SECONDARY_DYE, DYE_SLOT);
        drawPanel(g);
    }

    /** Draws a placeholder sprite in an empty input slot. */
    private void ghost(class_332 g, int index, class_2960 sprite) {
        class_1735 slot = field_2797.method_7611(index);
        // The sprite is skipped when method_7681 holds for the slot, and it is placed at the
        // slot's offsets from the screen origin.
        if (!slot.method_7681()) {
            g.method_52706(sprite, field_2776 + slot.field_7873, field_2800 + slot.field_7872, 16, 16);
        }
    }

    private void drawPanel(class_332 g) {
        int x = field_2776 + PANEL_X;
        int y = field_2800 + PANEL_Y;
        class_1799 gear = field_2797.gear();
        // Empty gear shows a wrapped message in DIM and skips the name, status and preview.
        if (gear.method_7960()) {
            g.method_51440(field_22793, class_2561.method_43471("gui.updraft.rigging.empty"),
                x + 1, y + 2, PANEL_W - 2, DIM);
            return;
        }

        g.method_51433(field_22793,
            field_22793.method_27523(gear.method_7964().getString(), PANEL_W - 13),
            x + 1, y + 1, TEXT, false);

        RigState rig = gear.method_57824(UpdraftComponents.RIG);
        class_2561 status;
        if (rig != null) {
            status = class_2561.method_43473()
                .method_10852(word("gui.updraft.rigging.main", rig.main()));
            if (rig.hasReserve()) {
                // method_27661 gives a mutable copy, since status is held as class_2561; two
                // spaces separate the main and reserve words.
                status = status.method_27661().method_27693("  ")
                    .method_10852(word("gui.updraft.rigging.reserve", rig.reserve()));
            }
        } else if (gear.method_7963()) {
            // Percentage of durability left: a maximum of 200 with 50 damage gives 75.
            int condition = Math.round(100f * (gear.method_7936() - gear.method_7919()) / gear.method_7936());
            status = class_2561.method_43469("gui.updraft.rigging.condition", condition);
        } else {
            // Gear with neither a rig nor durability shows an empty status.
            status = class_2561.method_43473();
        }
        g.method_51439(field_22793, status, x + 1, y + 12, TEXT, false);

        CanopyColors colors = gear.method_57824(UpdraftComponents.COLORS);
        if (colors != null) {
            int cell = 7;
            // 9 cells of 7 px with 1 px gaps span 71 px, so left = x + 8 centres the row in 88 px.
            int width = PREVIEW_CELLS * (cell + 1) - 1;
            int left = x + (PANEL_W - width) / 2;
            int top = y + 27;
            // Each cell is lifted along a cosine so the row follows the canopy's arc.
            for (int i = 0; i < PREVIEW_CELLS; i++) {
                // The lift is 3 for the centre cell (i = 4, cos 0, 2.5 rounds to 3), 2 for i = 2
                // and 3, 1 for i = 1 and 0 for the end cells. Each cell is 6 px tall.
                int lift = (int) Math.round(2.5 * Math.cos(((i - 4.0) / PREVIEW_CELLS) * Math.PI));
                // A full alpha byte is OR'd into colorOf's result so the cells draw opaque.
                int color = 0xFF000000 | colors.colorOf(i, PREVIEW_CELLS, 0);
                g.method_25294(left + i * (cell + 1), top + 2 - lift,
                    left + i * (cell + 1) + cell, top + 8 - lift, color);
            }
        }
    }

    private static class_2561 word(String key, PackState state) {
        // The switch expression must cover every PackState constant; CUT_AWAY and NONE share one
        // colour.
        class_124 color = switch (state) {
            case PACKED -> class_124.field_1060;
            case UNPACKED -> class_124.field_1065;
            case CUT_AWAY, NONE -> class_124.field_1061;
        };
        return class_2561.method_43471(key).method_27692(color);
    }
}
