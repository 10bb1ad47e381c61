/*
 * Registers every English display string for the mod's items, blocks, GUI, messages, advancements,
 * HUD, options, commands and logbook with Fabric's data generator. Fabric calls
 * generateTranslations once per run and passes in a TranslationBuilder. The method hands that
 * builder to twelve private static helpers, and each helper only calls add with a key and its
 * English text. The helpers share no state other than the builder. Fabric's builder throws when a
 * key is added twice, so every key must be unique across all the helpers, whatever group it sits
 * in.
 */
package com.yourname.updraft.client.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.class_7225;

/**
 * English strings.
 */
@Environment(EnvType.CLIENT)
public class UpdraftLanguageProvider extends FabricLanguageProvider {

    /**
     * Passes the data output and the still-pending class_7225.class_7874 future to the Fabric
     * superclass. Fabric waits for that future to complete before it calls generateTranslations.
     */
    public UpdraftLanguageProvider(FabricDataOutput output,
                                   CompletableFuture<class_7225.class_7874> registries) {
        super(output, registries);
    }

    /**
     * Runs the twelve helpers in sequence against the same builder. A new group of strings needs
     * its own helper and a call added here; a helper that is never called produces no entries.
     */
    @Override
    public void generateTranslations(class_7225.class_7874 registries, TranslationBuilder t) {
        // Key prefixes do not line up with the helpers. The message.updraft.* keys are split
        // between blocks and messages, item.updraft.jump_logbook and the hud.updraft proximity and
        // gap keys sit in book, and entity.updraft.hot_air_balloon sits in items. Search every
        // helper before you add a key so you don't add a duplicate.
        items(t);
        blocks(t);
        advancements(t);
        keys(t);
        messages(t);
        tooltips(t);
        subtitles(t);
        deaths(t);
        commands(t);
        hud(t);
        options(t);
        book(t);
    }

    /**
     * Creative tab name and item display names, plus the balloon entity's name. Item keys follow
     * the pattern item.updraft.<id>.
     */
    private static void items(TranslationBuilder t) {
        // The key for the creative inventory tab label, which is separate from any item key.
        t.add("itemGroup.updraft", "Updraft");

        t.add("item.updraft.ripstop_canvas", "Ripstop Canvas");
        t.add("item.updraft.suspension_line", "Suspension Line");
        t.add("item.updraft.round_parachute", "Round Parachute");
        t.add("item.updraft.sport_rig", "Sport Rig");
        t.add("item.updraft.base_rig", "BASE Rig");
        t.add("item.updraft.swoop_rig", "Swoop Rig");
        t.add("item.updraft.tracking_suit", "Tracking Suit");
        t.add("item.updraft.pro_suit", "Pro Wingsuit");
        t.add("item.updraft.bamboo_hang_glider", "Bamboo Hang Glider");
        t.add("item.updraft.canvas_hang_glider", "Canvas Hang Glider");
        t.add("item.updraft.breeze_hang_glider", "Breeze Hang Glider");
        t.add("item.updraft.altimeter", "Altimeter");
        t.add("item.updraft.variometer", "Variometer");
        t.add("item.updraft.paraglider", "Paraglider");
        t.add("item.updraft.paramotor", "Paramotor");
        t.add("item.updraft.motor_unit", "Motor Unit");
        t.add("item.updraft.harness_kit", "Harness Kit");
        t.add("item.updraft.balloon_envelope", "Balloon Envelope");
        t.add("item.updraft.balloon_basket", "Wicker Basket");
        t.add("item.updraft.balloon_burner", "Balloon Burner");
        // The item and the placed balloon entity use different keys, so both get the same text
        // here. Change both if the name changes.
        t.add("item.updraft.hot_air_balloon", "Hot-Air Balloon");
        t.add("entity.updraft.hot_air_balloon", "Hot-Air Balloon");
    }

    /**
     * Block names, the Rigging Table screen and the Landing Target chat messages.
     */
    private static void blocks(TranslationBuilder t) {
        t.add("block.updraft.rigging_table", "Rigging Table");
        t.add("block.updraft.wind_sock", "Wind Sock");
        t.add("block.updraft.landing_target", "Landing Target");

        // The container title is its own key and repeats the block name, so renaming the block
        // means editing both lines.
        t.add("container.updraft.rigging_table", "Rigging Table");
        t.add("gui.updraft.rigging.empty",
                "Place a rig, wingsuit, glider or balloon here to pack, repair or dye it.");
        t.add("gui.updraft.rigging.main", "Main");
        t.add("gui.updraft.rigging.reserve", "Reserve");
        // Minecraft's translation format reads %% as a literal percent sign, so an argument of 75
        // renders "Condition 75%".
        t.add("gui.updraft.rigging.condition", "Condition %s%%");
        t.add("gui.updraft.rigging.pack", "Pack");
        t.add("gui.updraft.rigging.repair", "Repair");
        t.add("gui.updraft.rigging.dye", "Dye");
        t.add("gui.updraft.rigging.pattern", "Change pattern");
        // Adjacent string literals are joined at compile time. The second piece must begin with a
        // space, or "neatly" and "(green" would run together.
        t.add("gui.updraft.rigging.pack.tooltip", "Pack the canopies neatly"
                + " (green: packed, gold: used, red: gone)");
        // Its single %s is the canvas count, so an argument of 3 gives "(needs 3 Ripstop Canvas)".
        t.add("gui.updraft.rigging.pack.replace", "Sew in a new main canopy"
                + " (needs %s Ripstop Canvas) and pack it");
        // With an argument of 25 this renders "Each Ripstop Canvas repairs 25% of the gear's
        // durability". The %% escape keeps the percent sign literal.
        t.add("gui.updraft.rigging.repair.tooltip", "Each Ripstop Canvas repairs %s%%"
                + " of the gear's durability");
        t.add("gui.updraft.rigging.dye.tooltip", "Apply the dyes: left slot is the main"
                + " colour, right slot the accent");
        // A pair of toggle labels. The ON text carries the extra explanation and the OFF text does
        // not.
        t.add("gui.updraft.rigging.auto_on",
                "Auto-open: ON (deploys by itself at a safe height)");
        t.add("gui.updraft.rigging.auto_off", "Auto-open: OFF");

        // These chat messages are registered here with the block strings, not in messages. Each %s
        // is filled in the order given, for example a player name for the collision.
        t.add("message.updraft.canopy_collision", "Canopy collision with %s!");
        // Three arguments in order: name, distance in metres, points. For example "Steve", "1.5"
        // and 40 give "Steve landed 1.5 m from the target: 40 points".
        t.add("message.updraft.target.score", "%s landed %s m from the target: %s points");
        t.add("message.updraft.target.bullseye", "BULLSEYE! %s landed %s m from dead centre");
    }

    /**
     * One adv call per advancement, each giving a title and a description. The numbers in the
     * descriptions, such as 80 blocks, 32 m/s and 1,000 blocks, are only display text.
     */
    private static void advancements(TranslationBuilder t) {
        // The root entry shares the "Updraft" title with the item group and the key category, but
        // it uses its own keys.
        adv(t, "root", "Updraft", "Weave wool and string into Ripstop Canvas");
        adv(t, "rigger", "Packed and Ready", "Pack a canopy at a Rigging Table");
        adv(t, "field_pack", "Field Pack", "Pack a canopy by hand, out in the field");
        adv(t, "first_jump", "First Jump", "Land under a canopy");
        adv(t, "hop_and_pop", "Hop and Pop", "Open your parachute within two seconds of jumping");
        adv(t, "ground_rush", "Ground Rush", "Make a good landing from a BASE jump of less than 80 blocks");
        adv(t, "terminal", "Terminal", "Reach terminal velocity in freefall");
        adv(t, "cutaway", "Cutaway", "Cut away your main canopy, then land under the reserve");
        adv(t, "perfect_flare", "Perfect Flare", "Flare a ram-air canopy into a perfect landing");
        adv(t, "bullseye", "Bullseye", "Land dead centre on a Landing Target");
        adv(t, "rolling_with_it", "Rolling With It", "Save a hard landing with a parachute landing roll");
        adv(t, "wet_landing", "Wet Landing", "Land in water under a canopy");
        adv(t, "treetop_tangle", "Treetop Tangle", "Get your canopy caught in a tree");
        adv(t, "spread_wings", "Spread Your Wings", "Fly a wingsuit for ten seconds");
        adv(t, "proximity", "Proximity", "Fly a wingsuit within two blocks of the ground at 32 m/s or more for three seconds");
        adv(t, "thread_the_needle", "Thread the Needle", "Fly a wingsuit through a one-block gap");
        adv(t, "hang_glider", "Hang Time", "Launch a hang glider");
        adv(t, "thermal_rider", "Thermal Rider", "Climb 100 blocks in a single thermal");
        adv(t, "cross_country", "Cross-Country", "Glide 1,000 blocks in one flight");
        adv(t, "paraglider", "Paraglider", "Launch a paraglider from the ground and land it");
        adv(t, "balloon_pilot", "Balloon Pilot", "Fly a hot-air balloon 50 blocks above the ground");
        adv(t, "balloon_jump", "Jump From the Balloon",
                "Climb out of a balloon high in the sky and land under a canopy");
    }

    /**
     * Builds both keys from the one id. adv(t, "root", ...) adds "advancements.updraft.root.title"
     * and "advancements.updraft.root.description". Reusing an id would add both keys twice.
     */
    private static void adv(TranslationBuilder t, String name, String title, String description) {
        t.add("advancements.updraft." + name + ".title", title);
        t.add("advancements.updraft." + name + ".description", description);
    }

    /**
     * Names of the key bindings and of their category as they appear in the controls screen.
     */
    private static void keys(TranslationBuilder t) {
        t.add("key.category.updraft.updraft", "Updraft");
        t.add("key.updraft.deploy", "Deploy Parachute");
        // The "(hold)" in the label is display text only. It tells players that the binding has to
        // be held down.
        t.add("key.updraft.cutaway", "Cut Away (hold)");
    }

    /**
     * Chat and action-bar messages about deploying, landing and canopy problems.
     */
    private static void messages(TranslationBuilder t) {
        t.add("message.updraft.no_rig", "You have nothing to deploy");
        t.add("message.updraft.rig_worn_out", "This rig is too worn to trust. Repair it at a Rigging Table");
        t.add("message.updraft.not_packed", "Your main canopy isn't packed");
        t.add("message.updraft.no_reserve", "No reserve left!");
        t.add("message.updraft.cannot_cut_reserve", "You can't cut away a reserve");
        t.add("message.updraft.flight_rejected", "The server stopped your flight");
        // The %s receives the name of whatever key is bound for cutting away, so the text follows
        // the player's own bindings.
        t.add("message.updraft.snagged", "Your canopy is caught in the tree. Hold %s to cut free");

        // landing verdicts
        t.add("message.updraft.landing.perfect", "Perfect landing!");
        t.add("message.updraft.landing.good", "Good landing");
        t.add("message.updraft.landing.hard", "Hard landing");
        t.add("message.updraft.landing.crash", "Crash landing");
        // This fragment has no placeholder and reads as an aside in parentheses, so it fits best
        // after one of the landing verdict lines above.
        t.add("message.updraft.landing.plf", "(the roll helped)");
        t.add("message.updraft.big_ears_in", "Big ears in: steep descent");
        // It shares the %s key-name slot with the snagged message, but its action is cutting away,
        // not cutting free.
        t.add("message.updraft.dragged", "The wind is dragging your canopy through the water! Hold %s to cut away");

        t.add("message.updraft.canopy_burned", "Your canopy burned!");
        t.add("message.updraft.canopy_collapsed", "Your canopy hit something and collapsed!");
        t.add("message.updraft.big_ears_out", "Big ears out");
    }

    /**
     * Item tooltip lines, control hints, crafting clues and one-line gear hints. Most %s slots
     * take key names or values.
     */
    private static void tooltips(TranslationBuilder t) {
        // The %s is a key name, for example the sneak key, shown before the controls list opens.
        t.add("tooltip.updraft.hold_shift", "Hold %s for controls");
        t.add("tooltip.updraft.rig.main", "Main: %s");
        // Two arguments are separated by two spaces. It has the same shape as
        // hud.updraft.gear.main_reserve, so the tooltip and the HUD read alike.
        t.add("tooltip.updraft.rig.main_reserve", "Main: %s  Reserve: %s");
        // A value of 80 renders "Field packed (80% neat)". The %% escape stops the percent sign
        // from being read as a format specifier.
        t.add("tooltip.updraft.rig.field_packed", "Field packed (%s%% neat)");
        t.add("tooltip.updraft.rig.auto_deploy", "Opens by itself at a safe height");
        t.add("tooltip.updraft.wet", "Wet: dries while worn, fastest in sunshine");

        // control hints shown in item tooltips
        t.add("tooltip.updraft.controls.freefall", "Wear it and fall from high up to freefall");
        t.add("tooltip.updraft.controls.deploy", "%s: deploy the parachute");
        t.add("tooltip.updraft.controls.cutaway",
                "Hold %s: cut away a bad canopy, then deploy the reserve");
        // Three key names in order: left, right, then brakes. The extra spaces before the brakes
        // key set it apart from the steering pair.
        t.add("tooltip.updraft.controls.canopy",
                "%s / %s: steer   %s: brakes (flare just before landing)");
        t.add("tooltip.updraft.controls.plf",
                "%s right at touchdown: roll to soften a hard landing");
        t.add("tooltip.updraft.controls.spread", "%s while falling: spread the wings");
        t.add("tooltip.updraft.controls.wingsuit_pitch",
                "Look down to dive faster, up to slow and glide");
        t.add("tooltip.updraft.controls.wingsuit_roll", "%s / %s: roll into a turn");
        t.add("tooltip.updraft.controls.wingsuit_deploy", "%s: deploy your rig's parachute");
        t.add("tooltip.updraft.controls.glider_hold", "Hold it in your main hand");
        t.add("tooltip.updraft.controls.glider_launch",
                "Run off a high place, or press %s while falling, to launch");
        t.add("tooltip.updraft.controls.glider_steer", "%s / %s: shift your weight to turn");
        t.add("tooltip.updraft.controls.glider_pitch",
                "Look down to speed up, up to slow down");
        t.add("tooltip.updraft.controls.paraglider_launch",
                "%s on a slope facing into the wind: inflate and launch");
        t.add("tooltip.updraft.controls.altimeter",
                "Carry it to see height and vertical speed while flying");
        t.add("tooltip.updraft.controls.altimeter_beep", "Beeps when it is time to pull");
        t.add("tooltip.updraft.controls.variometer",
                "Carry it: rising beeps in lift, a low tone in sink");
        // Takes the same left and right key pair as the steering hints. The order of the arguments
        // must match the order of the placeholders.
        t.add("tooltip.updraft.controls.wingover",
                "Reverse hard %s / %s turns just as they peak to swing into wingovers");
        t.add("tooltip.updraft.controls.balloon_place",
                "Use on the ground to set it up; right-click the basket to climb in (up to 4 aboard)");
        // Has no placeholders. The fuel list here is repeated in the throttle line, the paramotor
        // HUD warning and the manual's paraglider page, so a change to the fuels means editing all
        // of them.
        t.add("tooltip.updraft.controls.balloon_fuel",
                "Fuel: carry coal, charcoal, blaze powder or dried kelp blocks (the burner takes it), or right-click the balloon with it");
        t.add("tooltip.updraft.controls.balloon_burner",
                "Pilot: hold %s for the burner, %s to open the vent");
        t.add("tooltip.updraft.controls.balloon_steer",
                "Heat lifts slowly: burn before you need to climb. Steer by finding the wind at another height");
        t.add("tooltip.updraft.controls.balloon_pack",
                "%s + Use on a landed, empty balloon packs it up; a lead tethers it");
        t.add("tooltip.updraft.controls.big_ears",
                "%s while flying: big ears (steep descent)");
        t.add("tooltip.updraft.controls.throttle",
                "Hold %s: throttle (it burns coal, charcoal, blaze powder or dried kelp blocks from your inventory)");
        // The %s is the current fuel reading, and the rest of the sentence explains how it
        // refills.
        t.add("tooltip.updraft.fuel",
                "Fuel: %s (refills from fuel you carry, or right-click it with fuel)");
        t.add("tooltip.updraft.wingsuit_no_landing",
                "You cannot land a wingsuit: open a parachute first");

        // craftable-equipment clue tooltips
        t.add("tooltip.updraft.ripstop_canvas",
                "Light, tough fabric for canopies, sails and suits; repairs gear at a Rigging Table");
        // The crafting clue tooltips have no placeholders. They are plain text keyed by item id.
        t.add("tooltip.updraft.suspension_line", "Strong cord for canopy lines and harnesses");
        // Describes a Smithing Table combination in words only. The recipe itself is defined
        // elsewhere, so the two must be kept in agreement by hand.
        t.add("tooltip.updraft.motor_unit",
                "Smithing Table: Motor Unit + Paraglider + iron ingot makes a Paramotor");
        // The tooltip key lives here, but the logbook's item name key is registered in book.
        t.add("tooltip.updraft.jump_logbook",
                "Use it to read your jumps and the Flight Manual");
        t.add("tooltip.updraft.balloon_basket",
                "Craft with a Balloon Envelope and a Balloon Burner into a Hot-Air Balloon");
        t.add("tooltip.updraft.balloon_burner",
                "Craft with a Balloon Envelope and a Wicker Basket into a Hot-Air Balloon");

        // block items
        t.add("tooltip.updraft.rigging_table",
                "Pack, repair and dye canopies, suits, gliders and balloon envelopes");
        t.add("tooltip.updraft.wind_sock", "Shows the wind where it stands");
        t.add("tooltip.updraft.landing_target",
                "Land on it for a score; dead centre is a Bullseye");
        t.add("tooltip.updraft.harnessed",
                "Parachute rig fitted (Harness Kit)");
        // Paired with tooltip.updraft.harnessed above, which names the result after the Harness
        // Kit has been applied.
        t.add("tooltip.updraft.harness_kit",
                "Smithing Table: Harness Kit + any chestplate + a parachute rig");

        // one-line gear hints
        t.add("hint.updraft.rig", "Parachute on: jump from high up, press %s to deploy, hold %s to flare");
        t.add("hint.updraft.wingsuit", "Wingsuit on: step off a cliff, press %s to spread; look ahead");
        t.add("hint.updraft.paramotor", "Paramotor: press %s, hold %s to raise the wing, hold %s for throttle");
        t.add("hint.updraft.hang_glider", "Hang glider: jump off somewhere high and press %s to launch");
        t.add("hint.updraft.paraglider", "Paraglider on: face into the wind on a slope and press %s");
        t.add("hint.updraft.altimeter", "Altimeter: shows your height while flying and beeps when to pull");
    }

    /**
     * Subtitle strings shown when a sound plays with subtitles enabled. Each key follows the
     * vanilla subtitles.<namespace>.<sound> pattern.
     */
    private static void subtitles(TranslationBuilder t) {
        t.add("subtitles.updraft.pilot_chute", "Pilot chute snaps out");
        t.add("subtitles.updraft.canopy_open", "Canopy opens");
        t.add("subtitles.updraft.canopy_flutter", "Canopy flutters");
        t.add("subtitles.updraft.cutaway", "Canopy cut away");
        t.add("subtitles.updraft.landing_soft", "Parachutist lands");
        t.add("subtitles.updraft.landing_hard", "Parachutist slams down");
        t.add("subtitles.updraft.landing_roll", "Parachutist rolls");
        t.add("subtitles.updraft.wind", "Wind rushes");
        t.add("subtitles.updraft.wind_roar", "Wind roars");
        t.add("subtitles.updraft.sail_luff", "Sail flaps");
        t.add("subtitles.updraft.wingsuit_spread", "Wingsuit inflates");
        t.add("subtitles.updraft.vario_beep", "Variometer beeps");
        t.add("subtitles.updraft.vario_sink", "Variometer sink tone");
        t.add("subtitles.updraft.altimeter_warning", "Altimeter warns");
        t.add("subtitles.updraft.burner", "Burner roars");
        t.add("subtitles.updraft.burner_start", "Burner ignites");
        t.add("subtitles.updraft.burner_stop", "Burner shuts off");
        t.add("subtitles.updraft.engine", "Paramotor hums");
        t.add("subtitles.updraft.wind_sock", "Wind sock flaps");
        t.add("subtitles.updraft.rigging_pack", "Canopy packed");
        t.add("subtitles.updraft.landing_target", "Target hit");
        t.add("subtitles.updraft.equip_rig", "Rig buckled on");
    }

    /**
     * Death messages for the mod's two damage types. They use the positional %1$s for the victim
     * so that the same argument can be referred to again by index.
     */
    private static void deaths(TranslationBuilder t) {
        t.add("death.attack.updraft.hard_landing", "%1$s landed too hard");
        // The .player variant follows the vanilla convention of a second argument, %2$s, for the
        // entity credited with the kill. The base key is used when there is none.
        t.add("death.attack.updraft.hard_landing.player",
                "%1$s landed too hard while fleeing %2$s");
        t.add("death.attack.updraft.freefall_impact", "%1$s forgot to pull");
        t.add("death.attack.updraft.freefall_impact.player",
                "%1$s forgot to pull while fleeing %2$s");
    }

    /**
     * The settings screen: the title, section headers, then a name and a .tooltip key for each
     * option. Choices within an option get a further suffix under that option's key.
     */
    private static void options(TranslationBuilder t) {
        t.add("options.updraft.title", "Updraft Settings");

        t.add("options.updraft.header.hud", "HUD");
        t.add("options.updraft.header.camera", "Camera");
        t.add("options.updraft.header.sound", "Sound");
        t.add("options.updraft.header.effects", "Effects and Gear");
        // The two server headers are alternatives. One wording says the settings apply to everyone
        // and the other says that only operators may change them.
        t.add("options.updraft.header.server", "Server Settings (shared with everyone)");
        t.add("options.updraft.header.server_locked", "Server Settings (operators only)");

        t.add("options.updraft.reset_hints", "Show Gear Hints Again");

        // The option key alone names the control, and the matching .tooltip key explains it.
        t.add("options.updraft.hud", "Flight HUD");
        t.add("options.updraft.hud.tooltip", "Show the flight instruments while flying");
        t.add("options.updraft.hud_anchor", "HUD Position");
        t.add("options.updraft.hud_anchor.tooltip", "Which screen corner the flight HUD sits in");
        t.add("options.updraft.hud_anchor.top_left", "Top Left");
        t.add("options.updraft.hud_anchor.top_right", "Top Right");
        t.add("options.updraft.hud_anchor.bottom_left", "Bottom Left");
        t.add("options.updraft.hud_anchor.bottom_right", "Bottom Right");
        t.add("options.updraft.hud_scale", "HUD Size");
        t.add("options.updraft.hud_scale.tooltip", "Scale of the flight HUD");
        t.add("options.updraft.speed_unit", "Speed Units");
        t.add("options.updraft.speed_unit.tooltip",
                "Units for airspeed, vertical speed and wind");
        // The unit choices hang under their option's key, as in
        // options.updraft.speed_unit.meters_per_second. Renaming a choice means renaming its key
        // suffix.
        t.add("options.updraft.speed_unit.meters_per_second", "m/s");
        t.add("options.updraft.speed_unit.kilometers_per_hour", "km/h");
        t.add("options.updraft.speed_unit.miles_per_hour", "mph");
        t.add("options.updraft.altitude_unit", "Height Units");
        t.add("options.updraft.altitude_unit.tooltip", "Units for height and altitude");
        t.add("options.updraft.altitude_unit.meters", "Metres");
        t.add("options.updraft.altitude_unit.feet", "Feet");

        t.add("options.updraft.camera_roll", "Camera Roll");
        t.add("options.updraft.camera_roll.tooltip", "Tilt the view with the bank of a turn");
        t.add("options.updraft.camera_roll_strength", "Roll Strength");
        t.add("options.updraft.camera_roll_strength.tooltip", "How far the view tilts in a turn");
        t.add("options.updraft.fov_effect", "Speed FOV");
        t.add("options.updraft.fov_effect.tooltip",
                "How much the field of view widens with speed (vanilla FOV Effects also applies)");
        t.add("options.updraft.speed_shake", "Speed Shake");
        t.add("options.updraft.speed_shake.tooltip",
                "A fine shake at very high speed (vanilla Screen Effect Scale also applies)");
        t.add("options.updraft.reduced_motion", "Reduced Motion");
        t.add("options.updraft.reduced_motion.tooltip",
                "Turn off camera roll, shake and the opening nod");

        t.add("options.updraft.wind_volume", "Wind Volume");
        t.add("options.updraft.wind_volume.tooltip", "Loudness of the rushing wind");
        t.add("options.updraft.vario_volume", "Variometer Volume");
        t.add("options.updraft.vario_volume.tooltip", "Loudness of the variometer's beeps");
        t.add("options.updraft.pull_beeps", "Pull Warning Beeps");
        t.add("options.updraft.pull_beeps.tooltip",
                "The altimeter beeps when it is time to pull");
        t.add("options.updraft.pull_margin", "Pull Warning Margin");
        t.add("options.updraft.pull_margin.tooltip",
                "Extra height added to the computed safe pull height");
        t.add("options.updraft.wind_streaks", "Wind Streaks");
        t.add("options.updraft.wind_streaks.tooltip",
                "Streaks of air rushing past at speed");
        t.add("options.updraft.thermal_motes", "Thermal Motes");
        t.add("options.updraft.thermal_motes.tooltip",
                "Seed fluff drifting up in thermals, showing where the lift is");
        // The tooltip text says that 0 turns the option off and that rigs open higher at higher
        // fall speeds. Only the wording lives here, not that behaviour.
        t.add("options.updraft.auto_deploy_height", "Auto-Open Height");
        t.add("options.updraft.auto_deploy_height.tooltip",
                "Height at which rigs set to open by themselves deploy"
                        + " (0 turns it off). They open higher if falling too fast");

        // Three preset choices, with the tooltip describing only the two ends of the scale.
        t.add("options.updraft.preset", "Realism");
        t.add("options.updraft.preset.tooltip",
                "Arcade is forgiving, Realistic is demanding");
        t.add("options.updraft.preset.arcade", "Arcade");
        t.add("options.updraft.preset.balanced", "Balanced");
        t.add("options.updraft.preset.realistic", "Realistic");
        t.add("options.updraft.malfunctions", "Malfunctions");
        t.add("options.updraft.malfunctions.tooltip",
                "Canopies sometimes open badly (more often when packed in a hurry)");
        t.add("options.updraft.landing_damage", "Landing Damage");
        t.add("options.updraft.landing_damage.tooltip",
                "Multiplier on damage from hard landings");
        t.add("options.updraft.wind_strength", "Wind Strength");
        t.add("options.updraft.wind_strength.tooltip", "Multiplier on wind speed");
        t.add("options.updraft.thermal_strength", "Thermal Strength");
        t.add("options.updraft.thermal_strength.tooltip", "Multiplier on thermal lift");
        t.add("options.updraft.turbulence", "Turbulence");
        t.add("options.updraft.turbulence.tooltip", "Multiplier on gusts and rotor turbulence");
        t.add("options.updraft.gear_wear", "Gear Wear");
        t.add("options.updraft.gear_wear.tooltip", "How fast gear wears out (0 means never)");
        t.add("options.updraft.phantoms", "Phantoms");
        t.add("options.updraft.phantoms.tooltip", "Whether phantoms go after players flying high at night");
        // The choice keys sit under options.updraft.phantoms, like the HUD anchor and the unit
        // choices.
        t.add("options.updraft.phantoms.vanilla", "Vanilla");
        t.add("options.updraft.phantoms.hunt_high_flyers", "Hunt High Flyers");
        t.add("options.updraft.field_packing", "Field Packing");
        t.add("options.updraft.field_packing.tooltip",
                "Allow packing a canopy by hand, away from a Rigging Table");
        t.add("options.updraft.field_pack_seconds", "Field Pack Time");
        t.add("options.updraft.field_pack_seconds.tooltip", "How long packing by hand takes");
        t.add("options.updraft.tree_snags", "Tree Snags");
        t.add("options.updraft.tree_snags.tooltip", "Canopies can catch in trees");
        t.add("options.updraft.wind_charge_boost", "Wind Charge Boost");
        t.add("options.updraft.wind_charge_boost.tooltip",
                "Using a Wind Charge while gliding gives a burst of lift");
    }

    // -- The Jump Logbook ----------------------------------------------

    private static void book(TranslationBuilder t) {
        // The Jump Logbook's item name, the logbook pages, two HUD labels and the Flight Manual
        // pages.
        t.add("item.updraft.jump_logbook", "Jump Logbook");

        // Slots: jumps, freefall time, longest flight, best proximity.
        t.add("book.updraft.logbook.summary", """
                Jump Logbook

                Jumps: %s
                Freefall time: %s
                Longest flight: %s
                Best proximity: %s

                Your jumps follow, then the Flight Manual.""");
        // The \n escapes start new lines inside a single page. This text is used in place of the
        // jump entries.
        t.add("book.updraft.logbook.empty",
                "No jumps yet.\n\nEvery flight you make will be written here.");

        // One jump: number and day, kind, exit, freefall, top speed,
        // distance, then one more line.
        t.add("book.updraft.logbook.entry",
                "#%s  Day %s\n%s\nFrom %s, freefall %s\nTop speed %s\nDistance %s\n%s");
        // The kind labels fill the third line of an entry. There are four kinds here, and the
        // balloon has none.
        t.add("book.updraft.logbook.kind.parachute", "Parachute");
        t.add("book.updraft.logbook.kind.wingsuit", "Wingsuit");
        t.add("book.updraft.logbook.kind.hang_glider", "Hang glider");
        t.add("book.updraft.logbook.kind.paraglider", "Paraglider");
        // Has no placeholder. Its wording suggests it fills an entry's closing line; the proximity
        // line below takes one value.
        t.add("book.updraft.logbook.impact", "Hit the ground");
        t.add("book.updraft.logbook.proximity", "Proximity: %s");

        // Registered in book, not hud, because the logbook's "Best proximity" field shares the
        // idea. Both keys start with hud.updraft.
        t.add("hud.updraft.proximity", "Proximity");
        t.add("hud.updraft.gap", "Gap! +%s");

        // Flight Manual topics; %1$s, %2$s, ... are filled in with key names.
        t.add("book.updraft.manual.start",
                "Flight Manual\n\nWear a rig on your chest and jump from somewhere high. After a few seconds of falling you are in freefall. Press %1$s to open your parachute. Carry an Altimeter to see your height: it beeps when it is time to pull.");
        // Positional specifiers let a page use only some of the shared arguments. This page uses
        // only %7$s, the key that is also held to raise a paraglider wing. Any argument position
        // must mean the same key on every page.
        t.add("book.updraft.manual.freefall",
                "Freefall\n\nHold %7$s to track: you glide forward and cover ground. Look down while tracking to dive head-down, the fastest way to fall. PULL! on the screen means open now: it is worked out from your speed and your canopy.");
        t.add("book.updraft.manual.opening",
                "Opening\n\nThe pilot chute pulls out the bag, the lines stretch, then the canopy fills with a firm tug. Round canopies take longest; BASE canopies open almost at once. Open high enough to deal with problems.");
        // %4$s and %5$s steer, %6$s brakes and %7$s pulls the front risers. The landing, trouble
        // and balloon pages reuse these positions with the same meaning.
        t.add("book.updraft.manual.canopy",
                "Flying a Canopy\n\n%4$s and %5$s steer. Hold %6$s for brakes: slower, flatter flight. %7$s pulls the front risers for speed. The mouse looks around freely while you fly.");
        // %6$s is both the brakes and the flare key, and %8$s is the roll key, which appears only
        // here.
        t.add("book.updraft.manual.landing",
                "Landing\n\nCome in facing into the wind. Just before touchdown pull %6$s hard to flare: the descent nearly stops. Too early and you stall and drop. Press %8$s at touchdown to roll and soften a hard landing.");
        // Reuses %4$s and %5$s for kicking out of line twists, %2$s for cutaway and %1$s for the
        // reserve, the same positions as on the start and safety pages.
        t.add("book.updraft.manual.trouble",
                "Malfunctions\n\nLine twists spin you: kick out by pressing %4$s and %5$s in turn. A partial malfunction spirals you down: hold %2$s to cut away, then press %1$s for the reserve. Hasty field packs fail more often.");
        t.add("book.updraft.manual.wingsuit",
                "Wingsuits\n\nWear one on your legs with a rig in your chest slot. Step off a cliff and press %3$s: the suit dives for a few seconds, then flies. Look down for speed, up to slow. Skim terrain for proximity points. You cannot land one: open your parachute.");
        t.add("book.updraft.manual.glider",
                "Hang Gliders\n\nHold one in your main hand and run off a high place, or press %3$s while falling. Shift your weight with %4$s and %5$s. Look down for speed, up to slow. Flare at the last moment to land softly.");
        // %1$s appears twice, once to lay out the wing and once for big ears. Positional
        // specifiers allow one argument to be used more than once.
        t.add("book.updraft.manual.paraglider",
                "Paragliders\n\nFace into the wind on a slope and press %1$s to lay out the wing, then hold %7$s: it rises overhead. Run or step off to fly. %1$s again pulls big ears. A paramotor flies from flat ground: hold %3$s for throttle. Carry coal: it refuels itself.");
        // %3$s fires the burner here, where it is the spread and launch key on the wingsuit and
        // glider pages. %6$s opens the vent.
        t.add("book.updraft.manual.balloon",
                "Hot-Air Balloons\n\nSet one up on open ground, fuel it and climb in. Hold %3$s to fire the burner: heat lifts slowly, so burn before you need to climb. %6$s opens the vent to sink. The wind turns with height: climb or sink to find one going your way.");
        t.add("book.updraft.manual.wind",
                "Reading the Wind\n\nSunny, dry ground makes thermals: columns of rising air, strongest at midday. Wind blowing at a hill rises up its face and sinks behind it. A Wind Sock shows the wind where it stands; a Variometer beeps in lift.");
        // Has no placeholders, so the Use key is named in plain words and does not follow
        // rebinding.
        t.add("book.updraft.manual.packing",
                "Packing\n\nA used canopy must be packed before it can open again. A Rigging Table packs it perfectly, repairs gear with Ripstop Canvas and dyes it. Packing by hand (hold Use while standing still) works anywhere but less neatly.");
        // Uses %2$s twice: once for dropping free of a tree and once for cutting away in water.
        t.add("book.updraft.manual.safety",
                "Hazards\n\nCanopies snag in trees (hold %2$s to drop free), collapse if they fly into blocks and burn in fire. In water a canopy can drag you along: hold %2$s to cut away. Phantoms hunt high flyers at night.");
    }

    // -- Commands ------------------------------------------------------

    private static void commands(TranslationBuilder t) {
        // Feedback for the client commands: the debug overlay toggle and the wind report lines.
        t.add("commands.updraft.debug.on", "Updraft debug overlay on");
        t.add("commands.updraft.debug.off", "Updraft debug overlay off");
        t.add("commands.updraft.wind.unavailable",
                "No wind information yet (is Updraft installed on the server?)");
        t.add("commands.updraft.wind.mean", "Wind from %s (%s\u00b0) at %s, gusting %s");
        t.add("commands.updraft.wind.lift", "Here: thermal %s, ridge %s, heat %s");
        // The first %s is a height difference and the next two are direction and speed, for
        // example "20 m higher: from W at 6 m/s".
        t.add("commands.updraft.wind.aloft", "%s higher: from %s at %s");
    }

    // -- Flight HUD ------------------------------------------------------

    private static void hud(TranslationBuilder t) {
        // Flight HUD labels, gear states, balloon readouts, malfunction warnings and debug lines.
        t.add("hud.updraft.agl", "Height");
        t.add("hud.updraft.msl", "Altitude");
        t.add("hud.updraft.vertical", "Vertical");
        t.add("hud.updraft.airspeed", "Airspeed");
        t.add("hud.updraft.glide", "Glide");
        t.add("hud.updraft.pull", "PULL!");
        t.add("hud.updraft.gear.no_rig", "No rig!");
        t.add("hud.updraft.gear.main", "Main: %s");
        t.add("hud.updraft.gear.main_reserve", "Main: %s  Reserve: %s");
        // The %% escapes a literal percent sign, so a value of 40 renders "Canopy  brakes 40%".
        // The reserve line has the same shape.
        t.add("hud.updraft.gear.main_out", "Canopy  brakes %s%%");
        t.add("hud.updraft.gear.reserve_out", "Reserve  brakes %s%%");
        t.add("hud.updraft.gear.opening", "Canopy opening...");
        t.add("hud.updraft.gear.stall", "STALL");
        t.add("hud.updraft.gear.snagged", "Caught in a tree");
        t.add("hud.updraft.gear.dragged", "Dragged! Hold %s to cut away");
        t.add("hud.updraft.gear.inflating", "Wing up: %s%%");
        t.add("hud.updraft.gear.big_ears", "Big ears");
        t.add("hud.updraft.fuel", "Fuel");
        t.add("hud.updraft.balloon.envelope", "Envelope");
        // "30" is fixed text in these two labels and is not a placeholder.
        t.add("hud.updraft.balloon.wind_above", "Wind 30 up");
        t.add("hud.updraft.balloon.wind_below", "Wind 30 down");
        t.add("hud.updraft.balloon.burner", "Burner on");
        t.add("hud.updraft.gear.no_fuel", "Out of fuel: carry coal, charcoal, blaze powder or dried kelp blocks");
        t.add("hud.updraft.balloon.no_fuel", "Out of fuel");
        // Three key names in order: burner, vent and climb out. The passenger hint takes only the
        // climb-out key.
        t.add("hud.updraft.balloon.pilot_hint", "Hold %s to burn, %s to vent, %s to climb out");
        t.add("hud.updraft.balloon.passenger_hint", "Press %s to climb out (wear a rig if you are high up!)");
        t.add("hud.updraft.trouble.line_twist", "LINE TWISTS");
        t.add("hud.updraft.trouble.line_twist.hint", "Kick out: press %s and %s in turn");
        t.add("hud.updraft.trouble.partial", "MALFUNCTION");
        t.add("hud.updraft.trouble.partial.hint", "Hold %s to cut away, then press %s for the reserve");
        t.add("hud.updraft.trouble.collapse", "COLLAPSE");
        t.add("hud.updraft.trouble.collapse.hint", "Steer away from the folded side and wait for it to reopen");
        t.add("hud.updraft.ground.inflate", "Hold %s into the wind to bring the wing up");
        t.add("hud.updraft.ground.run", "Wing up! Run into the wind, or off the slope");
        t.add("hud.updraft.ground.run_motor", "Wing up! Hold %s for throttle and run");
        // Short lowercase state words, probably filled into the Main: %s and Reserve: %s slots of
        // the gear lines.
        t.add("hud.updraft.pack.packed", "packed");
        t.add("hud.updraft.pack.unpacked", "used");
        t.add("hud.updraft.pack.cut_away", "cut away");
        t.add("hud.updraft.pack.none", "none");
        t.add("hud.updraft.debug.title", "Updraft wind debug");
        t.add("hud.updraft.debug.wind", "Wind from %s at %s, gusts %s");
        t.add("hud.updraft.debug.lift", "Thermal %s  Ridge %s  Heat %s");
        // Four arguments with three literal percent signs. Values 60, 0, 0 and 0.2 render "Sun 60%
        // Rain 0%  Storm 0%  Rotor 0.2".
        t.add("hud.updraft.debug.air", "Sun %s%%  Rain %s%%  Storm %s%%  Rotor %s");
    }
}
