/*
 * Generates Updraft's crafting data: shaped and shapeless recipes for canvas, line, parachute
 * rigs, suits, gliders, instruments, balloon parts and three blocks, plus one smithing recipe and
 * two special recipes. All of the work happens in method_10419, which builds each recipe with a
 * chained builder and hands it to the exporter r. The harness upgrade is written to r directly
 * with no advancement. The hot-air balloon passes through a wrapping exporter that swaps its
 * shapeless recipe for a BalloonRecipe before forwarding it to r. Unlock criteria on several rigs
 * and suits point at the previous tier, so those recipes unlock in order.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.BalloonRecipe;
import com.yourname.updraft.gear.HarnessRecipe;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_161;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1867;
import net.minecraft.class_2447;
import net.minecraft.class_2450;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7225;
import net.minecraft.class_7800;
import net.minecraft.class_8074;
import net.minecraft.class_8779;
import net.minecraft.class_8790;

import org.jetbrains.annotations.Nullable;

/**
 * Crafting recipes for Updraft gear, balloon parts and blocks.
 */
@Environment(EnvType.CLIENT)
public class UpdraftRecipeProvider extends FabricRecipeProvider {

    /**
     * Keeps no state of its own; the output target and the future registry lookup go straight to
     * FabricRecipeProvider, and method_10419 below receives the r it writes into.
     */
    public UpdraftRecipeProvider(FabricDataOutput output,
                                  CompletableFuture<class_7225.class_7874> registries) {
        super(output, registries);
    }

    /**
     * Builds every recipe in one pass and hands each one to r. In a shaped chain each row string
     * is one grid row, each character is bound to an item or tag by the calls after it, and a
     * space leaves that slot empty: the round parachute rows CCC, L L, LHL take 3 canvas, 4 line
     * and 1 H. A count argument sets the yield per craft, which is 2 for canvas and line and 4 for
     * the landing target. The sport, base and swoop rigs, the pro suit, the harness kit and the
     * motor unit unlock on owning other gear that is not one of their own ingredients.
     */
    @Override
    public void method_10419(class_8790 r) {
        // Ripstop canvas: two wool and a string make 2.
        class_2450.method_10448(class_7800.field_40642, UpdraftItems.RIPSTOP_CANVAS, 2)
                .method_10446(class_3489.field_15544)
                .method_10446(class_3489.field_15544)
                .method_10454(class_1802.field_8276)
                .method_10442("has_wool", method_10420(class_3489.field_15544))
                .method_10431(r);

        // Suspension line: 3 string make 2.
        class_2450.method_10448(class_7800.field_40642, UpdraftItems.SUSPENSION_LINE, 2)
                .method_10449(class_1802.field_8276, 3)
                .method_10442(method_32807(class_1802.field_8276), method_10426(class_1802.field_8276))
                .method_10431(r);

        // Round parachute.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.ROUND_PARACHUTE)
                .method_10439("CCC")
                .method_10439("L L")
                .method_10439("LHL")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Sport rig (round -> sport).
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.SPORT_RIG)
                .method_10439("CCC")
                .method_10439("LIL")
                .method_10439("CHC")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('I', class_1802.field_8620)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(UpdraftItems.ROUND_PARACHUTE), method_10426(UpdraftItems.ROUND_PARACHUTE))
                .method_10431(r);

        // Base rig (sport -> base).
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.BASE_RIG)
                .method_10439("CCC")
                .method_10439("LGL")
                .method_10439("HCH")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('G', class_1802.field_8695)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(UpdraftItems.SPORT_RIG), method_10426(UpdraftItems.SPORT_RIG))
                .method_10431(r);

        // Swoop rig (sport -> swoop).
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.SWOOP_RIG)
                .method_10439("CPC")
                .method_10439("LIL")
                .method_10439("CHC")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('P', class_1802.field_8614)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('I', class_1802.field_8620)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(UpdraftItems.SPORT_RIG), method_10426(UpdraftItems.SPORT_RIG))
                .method_10431(r);

        // Tracking suit (6 canvas + 1 line), a tunic silhouette.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.TRACKING_SUIT)
                .method_10439("CLC")
                .method_10439("C C")
                .method_10439("C C")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10429(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Pro suit (tracking suit -> pro).
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.PRO_SUIT)
                .method_10439("CPC")
                .method_10439("PCP")
                .method_10439("C C")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('P', class_1802.field_8614)
                .method_10429(method_32807(UpdraftItems.TRACKING_SUIT), method_10426(UpdraftItems.TRACKING_SUIT))
                .method_10431(r);

        // Bamboo hang glider — low-tier starter hang glider.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.BAMBOO_HANG_GLIDER)
                .method_10439("PPP")
                .method_10439("BSB")
                .method_10439("B B")
                .method_10434('P', class_1802.field_8407)
                .method_10434('B', class_1802.field_8648)
                .method_10434('S', class_1802.field_8276)
                .method_10429(method_32807(class_1802.field_8648), method_10426(class_1802.field_8648))
                .method_10431(r);

        // Canvas hang glider (3 canvas + 1 line on an iron frame) — mid-tier.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.CANVAS_HANG_GLIDER)
                .method_10439("CCC")
                .method_10439("ILI")
                .method_10439("I I")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('I', class_1802.field_8620)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10429(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Breeze hang glider (3 canvas + 4 breeze rods + 1 line).
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.BREEZE_HANG_GLIDER)
                .method_10439("CCC")
                .method_10439("RLR")
                .method_10439("R R")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('R', class_1802.field_49821)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10429(method_32807(class_1802.field_49821), method_10426(class_1802.field_49821))
                .method_10431(r);

        // Paraglider (5 canvas + 3 line + 1 leather). Pairs with the paramotor kit below.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.PARAGLIDER)
                .method_10439("CCC")
                .method_10439("CLC")
                .method_10439("LHL")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(UpdraftItems.SUSPENSION_LINE), method_10426(UpdraftItems.SUSPENSION_LINE))
                .method_10431(r);

        // Paramotor kit — two-step upgrade over a paraglider.
        //    The motor unit is the shaped half, and the paramotor itself is a smithing
        //    upgrade of the paraglider with the motor unit as template.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.MOTOR_UNIT)
                .method_10439(" P ")
                .method_10439("IFI")
                .method_10439("IRI")
                .method_10434('P', class_1802.field_8249)
                .method_10434('I', class_1802.field_8620)
                .method_10434('F', class_1802.field_8732)
                .method_10434('R', class_1802.field_8725)
                .method_10429(method_32807(UpdraftItems.PARAGLIDER), method_10426(UpdraftItems.PARAGLIDER))
                .method_10431(r);

        // Builds the recipe that turns the parts into PARAMOTOR. The three ingredient slots are
        // filled in the order MOTOR_UNIT, PARAGLIDER, then a vanilla item, and the comment above
        // names the first as template and the second as the item upgraded, so swapping the first
        // two arguments changes which item plays which role. Unlike the chains above, the id is
        // given here as a literal string and the chain ends with method_48538 rather than
        // method_10431, still writing to r. This id must not clash with any other id this method
        // writes.
        class_8074.method_48535(
                        class_1856.method_8091(UpdraftItems.MOTOR_UNIT),
                        class_1856.method_8091(UpdraftItems.PARAGLIDER),
                        class_1856.method_8091(class_1802.field_8620),
                        class_7800.field_40638,
                        UpdraftItems.PARAMOTOR)
                .method_48536(method_32807(UpdraftItems.MOTOR_UNIT), method_10426(UpdraftItems.MOTOR_UNIT))
                .method_48538(r, "updraft:paramotor_smithing");

        // Variometer.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.VARIOMETER)
                .method_10439("KAK")
                .method_10439("RNR")
                .method_10439(" K ")
                .method_10434('K', class_1802.field_27022)
                .method_10434('A', class_1802.field_27063)
                .method_10434('R', class_1802.field_8725)
                .method_10434('N', class_1802.field_8643)
                .method_10429(method_32807(class_1802.field_27063), method_10426(class_1802.field_27063))
                .method_10431(r);

        // Harness kit, plus the special harness_upgrade recipe that applies it.
        class_2447.method_10437(class_7800.field_40642, UpdraftItems.HARNESS_KIT)
                .method_10439("LHL")
                .method_10439("HIH")
                .method_10439("LHL")
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10434('H', class_1802.field_8745)
                .method_10434('I', class_1802.field_8620)
                .method_10429(method_32807(UpdraftItems.SPORT_RIG), method_10426(UpdraftItems.SPORT_RIG))
                .method_10431(r);

        // Writes HarnessRecipe.INSTANCE to r under the harness_upgrade id without any builder, so
        // this recipe gets no grid, no unlock criterion and a null advancement. The single shared
        // instance is the object that gets written. This is the same r method that the balloon
        // wrapper below forwards to, taking an id, a recipe and an advancement.
        r.method_53819(Updraft.id("harness_upgrade"), HarnessRecipe.INSTANCE, null);

        // ---- Balloon parts ---------------------------------------------------

        // Balloon envelope: 5 canvas + 1 wool + 2 line. Silhouette "CCC / CWC / L L".
        class_2447.method_10437(class_7800.field_40637, UpdraftItems.BALLOON_ENVELOPE)
                .method_10439("CCC")
                .method_10439("CWC")
                .method_10439("L L")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10433('W', class_3489.field_15544)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10429(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Balloon basket. Bin shape.
        class_2447.method_10437(class_7800.field_40637, UpdraftItems.BALLOON_BASKET)
                .method_10439("B B")
                .method_10439("BHB")
                .method_10434('B', class_1802.field_8648)
                .method_10434('H', class_1802.field_8745)
                .method_10429(method_32807(class_1802.field_8648), method_10426(class_1802.field_8648))
                .method_10431(r);

        // Balloon burner.
        class_2447.method_10437(class_7800.field_40637, UpdraftItems.BALLOON_BURNER)
                .method_10439("ICI")
                .method_10439(" F ")
                .method_10434('I', class_1802.field_8620)
                .method_10434('C', class_1802.field_27022)
                .method_10434('F', class_1802.field_8884)
                .method_10429(method_32807(class_1802.field_8884), method_10426(class_1802.field_8884))
                .method_10431(r);

        // Hot-air balloon: the plain shapeless recipe is rewrapped as a BalloonRecipe
        // before it is written.
        class_2450.method_10447(class_7800.field_40637, UpdraftItems.HOT_AIR_BALLOON)
                .method_10454(UpdraftItems.BALLOON_ENVELOPE)
                .method_10454(UpdraftItems.BALLOON_BASKET)
                .method_10454(UpdraftItems.BALLOON_BURNER)
                .method_10442(method_32807(UpdraftItems.BALLOON_ENVELOPE), method_10426(UpdraftItems.BALLOON_ENVELOPE))
                .method_17972(new class_8790() {
                    // Anonymous exporter that sits between the balloon builder and r. method_17972
                    // offers the finished shapeless recipe to this object under the
                    // hot_air_balloon id instead of to r. The override below can therefore replace
                    // the recipe object, while every call still ends at r.
                    @Override
                    public void method_53819(class_2960 id,
                                             class_1860<?> recipe,
                                             @Nullable class_8779 advancement) {
                        // The builder chain above is the shapeless one, so the cast expects a
                        // class_1867; a recipe of any other type would throw ClassCastException
                        // here and stop generation.
                        class_1867 plain = (class_1867) recipe;
                        // Rebuilds the recipe as a BalloonRecipe from four values read off the
                        // plain one, passed in constructor order. It then forwards that recipe to
                        // r with the id and advancement unchanged, so only the recipe class
                        // differs from what the builder produced, and the advancement built from
                        // the BALLOON_ENVELOPE criterion is passed on as given.
                        r.method_53819(id,
                                new BalloonRecipe(
                                        plain.method_8112(),
                                        plain.method_45441(),
                                        plain.method_8110(null),
                                        plain.method_8117()),
                                advancement);
                    }
                    // Delegates to r, so anything the recipe builder asks for here while offering
                    // through this wrapper comes from the same exporter the other recipes use.
                    @Override public class_161.class_162 method_53818() {
                        return r.method_53818();
                    }
                }, Updraft.id("hot_air_balloon"));

        // Jump logbook.
        class_2450.method_10447(class_7800.field_40642, UpdraftItems.JUMP_LOGBOOK)
                .method_10454(class_1802.field_8529)
                .method_10454(UpdraftItems.RIPSTOP_CANVAS)
                .method_10454(class_1802.field_8153)
                .method_10442(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Altimeter.
        class_2447.method_10437(class_7800.field_40638, UpdraftItems.ALTIMETER)
                .method_10439(" G ")
                .method_10439("KRK")
                .method_10439(" K ")
                .method_10434('G', class_1802.field_8141)
                .method_10434('K', class_1802.field_27022)
                .method_10434('R', class_1802.field_8725)
                .method_10429(method_32807(class_1802.field_27022), method_10426(class_1802.field_27022))
                .method_10431(r);

        // Rigging table.
        class_2447.method_10437(class_7800.field_40635, UpdraftBlocks.RIGGING_TABLE)
                .method_10439("CLC")
                .method_10439("###")
                .method_10434('C', UpdraftItems.RIPSTOP_CANVAS)
                .method_10434('L', UpdraftItems.SUSPENSION_LINE)
                .method_10433('#', class_3489.field_15537)
                .method_10429(method_32807(UpdraftItems.RIPSTOP_CANVAS), method_10426(UpdraftItems.RIPSTOP_CANVAS))
                .method_10431(r);

        // Wind sock.
        class_2447.method_10437(class_7800.field_40635, UpdraftBlocks.WIND_SOCK)
                .method_10439("NRW")
                .method_10439("N  ")
                .method_10439("N  ")
                .method_10434('N', class_1802.field_8675)
                .method_10434('R', class_1802.field_19058)
                .method_10434('W', class_1802.field_19044)
                .method_10429(method_32807(class_1802.field_8675), method_10426(class_1802.field_8675))
                .method_10431(r);

        // Landing target (makes 4).
        class_2447.method_10436(class_7800.field_40635, UpdraftBlocks.LANDING_TARGET, 4)
                .method_10439("WRW")
                .method_10439("RYR")
                .method_10439("WRW")
                .method_10434('W', class_1802.field_8850)
                .method_10434('R', class_1802.field_8482)
                .method_10434('Y', class_1802.field_8142)
                .method_10429(method_32807(class_1802.field_8482), method_10426(class_1802.field_8482))
                .method_10431(r);
    }

    /**
     * Fixed label returned for this provider.
     */
    @Override
    public String method_10321() {
        return "Updraft recipes";
    }
}
