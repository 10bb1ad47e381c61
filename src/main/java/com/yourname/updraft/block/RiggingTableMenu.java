/*
 * Menu over a four-slot table container plus the player's inventory. The screen sends button ids,
 * and the button handler routes them to pack, repair, dye, auto-deploy or pattern actions. Each
 * action re-checks its can predicate, edits the gear stack's components in place and consumes
 * canvas or dye. A successful action marks the table changed and broadcasts the contents. Closing
 * hands the table items back, and shift-clicks route gear, canvas and dyes into their own slots.
 */
package com.yourname.updraft.block;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.registry.UpdraftSounds;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3914;

/**
 * The rigging-table menu. Slots: 0 gear, 1 canvas, 2 primary/body dye,
 * 3 accent dye, 4..39 player inventory. Actions are client-to-server buttons
 * validated here.
 */
public class RiggingTableMenu extends class_1703 {
    /**
     * Indices into the table container. They also equal menu slot indices, because the four table
     * slots are added first and in this order.
     */
    public static final int GEAR = 0;
    public static final int MATERIAL = 1;
    public static final int PRIMARY_DYE = 2;
    public static final int SECONDARY_DYE = 3;
    /** First player-inventory slot. */
    private static final int INVENTORY_START = 4;
    /** First hotbar slot. */
    private static final int HOTBAR_START = 31;
    /** Exclusive end of the player's inventory. */
    private static final int INVENTORY_END = 40;

    /**
     * Ids 4 to 9 trigger no action: in the button handler they give a negative pattern index and
     * are rejected.
     */
    public static final int BUTTON_PACK = 0;
    public static final int BUTTON_REPAIR = 1;
    public static final int BUTTON_DYE = 2;
    public static final int BUTTON_AUTO_DEPLOY = 3;
    /** Canopy pattern buttons: {@code BUTTON_PATTERN + pattern.ordinal()}. */
    public static final int BUTTON_PATTERN = 10;

    /**
     * Canvas consumed when packing replaces a cut-away main canopy.
     */
    public static final int CANOPY_COST = 3;
    /**
     * Fraction of maximum durability that one canvas restores, rounded up: a maximum of 250
     * restores 63.
     */
    public static final double REPAIR_PER_CANVAS = 0.25;

    private final class_3914 access;
    /**
     * Four-slot container whose change hook also notifies this menu, so every edit to a table slot
     * reaches the menu's content-changed handling.
     */
    private final class_1263 table = new class_1277(4) {
        @Override
        public void method_5431() {
            super.method_5431();
            method_7609(this);
        }
    };

    /**
     * Client-side constructor: with the empty context, callbacks run through access do nothing
     * here.
     */
    public RiggingTableMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public RiggingTableMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(UpdraftBlocks.RIGGING_TABLE_MENU, containerId);
        this.access = access;

        // The gear slot takes only stacks that pass isGear, and it holds at most one item.
        method_7621(new class_1735(table, GEAR, 26, 26) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return isGear(stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });
        method_7621(new class_1735(table, MATERIAL, 26, 52) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(UpdraftItems.RIPSTOP_CANVAS);
            }
        });
        // Both dye slots accept any dye item; the colour each one sets is decided when dyeing.
        method_7621(new class_1735(table, PRIMARY_DYE, 52, 26) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return dyeOf(stack) != null;
            }
        });
        method_7621(new class_1735(table, SECONDARY_DYE, 52, 52) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return dyeOf(stack) != null;
            }
        });

        // Main inventory indices 9 to 35 become menu slots 4 to 30, and hotbar indices 0 to 8
        // become slots 31 to 39, matching the constants above.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(inventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Colour of a dye item, or null for any other stack.
     */
    private static class_1767 dyeOf(class_1799 stack) {
        return stack.method_7909() instanceof class_1769 dye ? dye.method_7802() : null;
    }

    /** Gear the table accepts: a gear item or harnessed stack that carries canopy colours or a rig. */
    public static boolean isGear(class_1799 stack) {
        // Needs both a gear holder item or harnessed stack, and a colours or rig component. A
        // harnessed stack with neither component is refused.
        return ((stack.method_7909() instanceof GearType.Holder || GearLookup.isHarnessed(stack))
                && (stack.method_57826(UpdraftComponents.COLORS) || stack.method_57826(UpdraftComponents.RIG)));
    }

    public class_1799 gear() {
        return table.method_5438(GEAR);
    }

    public class_1799 material() {
        return table.method_5438(MATERIAL);
    }

    public boolean canPack() {
        RigState rig = gear().method_57824(UpdraftComponents.RIG);
        if (rig == null) return false;
        // Repacking counts when either container is unpacked, or when the main is packed below
        // quality 100. A cut-away main counts only with at least CANOPY_COST canvas, so a cut-away
        // main, a packed reserve and 2 canvas give false.
        boolean needsRepack = rig.main() == PackState.UNPACKED
                || rig.reserve() == PackState.UNPACKED
                || (rig.main() == PackState.PACKED && rig.mainQuality() < 100);
        boolean canReplace = rig.main() == PackState.CUT_AWAY
                && material().method_7947() >= CANOPY_COST;
        return needsRepack || canReplace;
    }

    /** Whether the main canopy was cut away and packing has to replace it. */
    public boolean needsNewCanopy() {
        RigState rig = gear().method_57824(UpdraftComponents.RIG);
        return rig != null && rig.main() == PackState.CUT_AWAY;
    }

    public boolean canRepair() {
        class_1799 gear = gear();
        // Needs a damageable, damaged item, a non-empty material slot, and a gear item that
        // accepts that material for repair.
        return gear.method_7963() && gear.method_7986()
                && !material().method_7960()
                && gear.method_7909().method_7878(gear, material());
    }

    public boolean canDye() {
        CanopyColors colors = gear().method_57824(UpdraftComponents.COLORS);
        if (colors == null) return false;
        class_1767 primary = dyeOf(table.method_5438(PRIMARY_DYE));
        class_1767 secondary = dyeOf(table.method_5438(SECONDARY_DYE));
        // A dye matching the current colour doesn't count, so dyeing is offered only when at least
        // one colour would change.
        return (primary != null && rgb(primary) != colors.primary())
                || (secondary != null && rgb(secondary) != colors.secondary());
    }

    public boolean canChangePattern(CanopyPattern pattern) {
        CanopyColors colors = gear().method_57824(UpdraftComponents.COLORS);
        return colors != null && colors.pattern() != pattern;
    }

    public boolean canToggleAutoDeploy() {
        return gear().method_57826(UpdraftComponents.RIG);
    }

    public static int rgb(class_1767 dye) {
        // Keeps only the low 24 bits, so dye colours compare directly with stored canopy colours.
        return dye.method_7787() & 0xFFFFFF;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        class_1799 gear = gear();
        // With an empty gear slot, no button does anything.
        if (gear.method_7960()) return false;
        boolean done = switch (id) {
            case BUTTON_PACK -> pack(gear);
            case BUTTON_REPAIR -> repair(gear);
            case BUTTON_DYE -> dye(gear);
            case BUTTON_AUTO_DEPLOY -> toggleAutoDeploy(gear);
            default -> {
                // Pattern buttons: id 12 selects the pattern with ordinal 2. Ids outside the
                // pattern range yield false.
                int index = id - BUTTON_PATTERN;
                CanopyPattern[] patterns = CanopyPattern.values();
                if (index >= 0 && index < patterns.length && canChangePattern(patterns[index])) {
                    gear.method_57379(UpdraftComponents.COLORS,
                            gear.method_57824(UpdraftComponents.COLORS).withPattern(patterns[index]));
                    yield true;
                }
                yield false;
            }
        };
        if (done) {
            // Marks the table changed and broadcasts the contents, so the client sees the edited
            // gear.
            table.method_5431();
            method_7623();
            if (id == BUTTON_PACK) {
                // The pack sound plays at the table's position; with the empty context this does
                // nothing.
                access.method_17393((level, pos) -> level.method_8396(null, pos, UpdraftSounds.RIGGING_PACK,
                        class_3419.field_15245, 1.0F, 1.0F));
                if (player instanceof class_3222 serverPlayer) {
                    UpdraftCriteria.trigger(serverPlayer, UpdraftCriteria.RIGGER);
                }
            }
        }
        return done;
    }

    private boolean pack(class_1799 gear) {
        if (!canPack()) return false;
        RigState rig = gear.method_57824(UpdraftComponents.RIG);
        // A cut-away main is only replaced when there is enough canvas for it.
        boolean packMain = rig.main() != PackState.CUT_AWAY || material().method_7947() >= CANOPY_COST;
        if (rig.main() == PackState.CUT_AWAY && packMain) {
            material().method_7934(CANOPY_COST); // fresh canopy in the main slot
        }
        if (packMain) {
            rig = rig.withMain(PackState.PACKED, 100);
        }
        // A reserve is repacked at quality 100 whenever the rig has one, even if it was already
        // packed.
        if (rig.reserve() != PackState.NONE) {
            rig = rig.withReserve(PackState.PACKED, 100);
        }
        gear.method_57379(UpdraftComponents.RIG, rig);
        // Packing also removes the wet component from the gear.
        gear.method_57381(UpdraftComponents.WET);
        return true;
    }

    private boolean repair(class_1799 gear) {
        if (!canRepair()) return false;
        // Each click uses one canvas and lowers damage by this rounded-up amount, clamped at zero.
        int amount = (int) Math.ceil(gear.method_7936() * REPAIR_PER_CANVAS);
        gear.method_7974(Math.max(0, gear.method_7919() - amount));
        material().method_7934(1);
        return true;
    }

    private boolean dye(class_1799 gear) {
        if (!canDye()) return false;
        CanopyColors colors = gear.method_57824(UpdraftComponents.COLORS);
        class_1799 primary = table.method_5438(PRIMARY_DYE);
        class_1799 secondary = table.method_5438(SECONDARY_DYE);
        class_1767 p = dyeOf(primary);
        class_1767 s = dyeOf(secondary);
        // Each dye is used up only when it actually changes its colour, so a matching dye in the
        // other slot stays put.
        if (p != null && rgb(p) != colors.primary()) {
            colors = colors.withPrimary(rgb(p));
            primary.method_7934(1);
        }
        if (s != null && rgb(s) != colors.secondary()) {
            colors = colors.withSecondary(rgb(s));
            secondary.method_7934(1);
        }
        gear.method_57379(UpdraftComponents.COLORS, colors);
        return true;
    }

    private boolean toggleAutoDeploy(class_1799 gear) {
        RigState rig = gear.method_57824(UpdraftComponents.RIG);
        if (rig == null) return false;
        gear.method_57379(UpdraftComponents.RIG, rig.withAutoDeploy(!rig.autoDeploy()));
        return true;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Closes the menu once the player is out of range, or once the block at the position is no
        // longer a rigging table.
        return class_1703.method_17695(access, player, UpdraftBlocks.RIGGING_TABLE);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Hands the table's items back to the player on close; with the empty context this is
        // skipped.
        access.method_17393((level, pos) -> method_7607(player, table));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        if (index < INVENTORY_START) {
            // Table items go to the player inventory, filling from the end so the hotbar is tried
            // first.
            if (!method_7616(stack, INVENTORY_START, INVENTORY_END, true)) return class_1799.field_8037;
        } else if (isGear(stack) && !field_7761.get(GEAR).method_7681()) {
            if (!method_7616(stack, GEAR, GEAR + 1, false)) return class_1799.field_8037;
        } else if (stack.method_31574(UpdraftItems.RIPSTOP_CANVAS)) {
            if (!method_7616(stack, MATERIAL, MATERIAL + 1, false)) return class_1799.field_8037;
        } else if (dyeOf(stack) != null) {
            // Dyes fill the primary slot first, then the secondary.
            if (!method_7616(stack, PRIMARY_DYE, SECONDARY_DYE + 1, false)) return class_1799.field_8037;
        } else if (index < HOTBAR_START) {
            if (!method_7616(stack, HOTBAR_START, INVENTORY_END, false)) return class_1799.field_8037;
        } else if (!method_7616(stack, INVENTORY_START, HOTBAR_START, false)) {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // Returning empty when nothing moved tells the caller to stop repeating the transfer.
        if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return copy;
    }
}
