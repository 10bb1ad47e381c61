/*
 * Builds the options screen in sections. Client preferences write straight into the live
 * ClientConfig, while server options write into a copy of CommonConfig made by a JSON round trip.
 * Every option's change callback sets the shared changed flag. On close, method_25432 reads that
 * flag together with mayEditServer to decide whether the copy is sent to the server as a
 * ConfigPayload, installed and saved locally when there is no connection, or dropped. The bool,
 * choice and slider helpers each read their starting value once through a supplier and report
 * edits through a consumer, so config fields follow the widgets only through those callbacks.
 */
package com.yourname.updraft.client.config;

import com.mojang.serialization.Codec;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.ConfigPayload;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_7172;
import net.minecraft.class_7842;

/**
 * The Updraft options screen. Client preferences (HUD, camera, sound, effects, hints)
 * are edited directly; the server section is edited as a local copy and, on close, sent
 * via {@link ConfigPayload} when the player may edit it, or applied locally when there is
 * no connection. Reachable from Mod Menu.
 */
@Environment(EnvType.CLIENT)
public class UpdraftConfigScreen extends class_4667 {

    /**
     * This is the shared instance, not a copy, so client options take effect as soon as they
     * change, and ClientConfig.save() on close persists them.
     */
    private final ClientConfig client = ClientConfig.get();
    /**
     * Writing to JSON and parsing back gives an object separate from CommonConfig.get(), so server
     * edits stay local until method_25432 sends or installs them. Closing without changes or
     * without rights discards them.
     */
    private final CommonConfig server = CommonConfig.fromJson(CommonConfig.get().toJson());
    /**
     * Every option's change callback sets this, client and server options alike, so a client-only
     * edit also causes the server copy to be sent on close.
     */
    private boolean changed;

    public UpdraftConfigScreen(class_437 parent) {
        // The game options come from the client singleton, and the title is a translation key,
        // like every label on this screen.
        super(parent, class_310.method_1551().field_1690, class_2561.method_43471("options.updraft.title"));
    }

    /** May this player edit the authoritative server config? (no player / integrated server / op). */
    private boolean mayEditServer() {
        // With no player there is no server to defer to, so the section is editable and changes
        // are applied locally on close.
        if (field_22787.field_1724 == null) return true;
        // Otherwise the player qualifies when the integrated server is running or when the
        // permission check at level 2 passes.
        return field_22787.method_1496()
                || field_22787.field_1724.method_5687(2);
    }

    @Override
    protected void method_60325() {
        // There is no list to add options to yet, so returning early avoids dereferencing null
        // below.
        if (this.field_51824 == null) return;

        header(class_2561.method_43471("options.updraft.header.hud"));
        this.field_51824.method_20408(
                bool("hud", () -> client.hudEnabled, v -> client.hudEnabled = v),
                choice("hud_anchor", ClientConfig.HudAnchor.values(),
                        () -> client.hudAnchor, v -> client.hudAnchor = v),
                slider("hud_scale", 0.5, 3.0, 0.25, "%.2f×",
                        () -> client.hudScale, v -> client.hudScale = v),
                choice("speed_unit", ClientConfig.SpeedUnit.values(),
                        () -> client.speedUnit, v -> client.speedUnit = v),
                choice("altitude_unit", ClientConfig.AltitudeUnit.values(),
                        () -> client.altitudeUnit, v -> client.altitudeUnit = v));

        header(class_2561.method_43471("options.updraft.header.camera"));
        this.field_51824.method_20408(
                bool("camera_roll", () -> client.cameraRoll, v -> client.cameraRoll = v),
                slider("camera_roll_strength", 0.0, 1.0, 0.05, "%.0f%%", 100,
                        () -> client.cameraRollStrength, v -> client.cameraRollStrength = v),
                slider("fov_effect", 0.0, 1.0, 0.05, "%.0f%%", 100,
                        () -> client.fovEffect, v -> client.fovEffect = v),
                bool("speed_shake", () -> client.speedShake, v -> client.speedShake = v),
                bool("reduced_motion", () -> client.reducedMotion, v -> client.reducedMotion = v));

        header(class_2561.method_43471("options.updraft.header.sound"));
        this.field_51824.method_20408(
                slider("wind_volume", 0.0, 1.0, 0.05, "%.0f%%", 100,
                        () -> client.windVolume, v -> client.windVolume = v),
                slider("vario_volume", 0.0, 1.0, 0.05, "%.0f%%", 100,
                        () -> client.varioVolume, v -> client.varioVolume = v),
                bool("pull_beeps", () -> client.pullWarningBeeps, v -> client.pullWarningBeeps = v),
                slider("pull_margin", 0.0, 150.0, 5.0, "+%.0f m",
                        () -> client.pullWarningMargin, v -> client.pullWarningMargin = v));

        header(class_2561.method_43471("options.updraft.header.effects"));
        this.field_51824.method_20408(
                bool("wind_streaks", () -> client.windStreaks, v -> client.windStreaks = v),
                bool("thermal_motes", () -> client.thermalMotes, v -> client.thermalMotes = v),
                slider("auto_deploy_height", 0.0, 200.0, 5.0, "%.0f m",
                        () -> client.autoDeployHeight, v -> client.autoDeployHeight = v));
        // Clearing seenHints does not set changed; the clear is kept by the unconditional
        // ClientConfig.save() on close.
        this.field_51824.method_20407(
                class_4185.method_46430(class_2561.method_43471("options.updraft.reset_hints"), b -> {
                    client.seenHints.clear();
                    // Disabling the button after one press shows that the reset happened and
                    // blocks repeat presses until the screen is rebuilt.
                    b.field_22763 = false;
                }).method_46431(), null);

        // Server-authoritative section; read-only for players without the rights.
        boolean editableServer = mayEditServer();
        // Only the header key differs between the two cases; the same options are added either
        // way, and just their widgets are disabled below.
        header(class_2561.method_43471(editableServer ? "options.updraft.header.server"
                : "options.updraft.header.server_locked"));
        // The options are kept in an array so the same instances can be looked up after they are
        // added, to reach their widgets. fieldPackSeconds is an int: the slider sees it widened to
        // double and writes back Math.round of the stepped value, so 7.0 becomes 7.
        class_7172<?>[] serverOptions = {
                choice("preset", CommonConfig.Preset.values(),
                        () -> server.preset, v -> server.preset = v),
                bool("malfunctions", () -> server.malfunctions, v -> server.malfunctions = v),
                slider("landing_damage", 0.0, 3.0, 0.05, "%.2f×",
                        () -> server.landingDamageMultiplier, v -> server.landingDamageMultiplier = v),
                slider("wind_strength", 0.0, 3.0, 0.05, "%.2f×",
                        () -> server.windStrength, v -> server.windStrength = v),
                slider("thermal_strength", 0.0, 3.0, 0.05, "%.2f×",
                        () -> server.thermalStrength, v -> server.thermalStrength = v),
                slider("turbulence", 0.0, 3.0, 0.05, "%.2f×",
                        () -> server.turbulence, v -> server.turbulence = v),
                slider("gear_wear", 0.0, 3.0, 0.05, "%.2f×",
                        () -> server.gearDurability, v -> server.gearDurability = v),
                choice("phantoms", CommonConfig.PhantomMode.values(),
                        () -> server.phantoms, v -> server.phantoms = v),
                bool("field_packing", () -> server.fieldPacking, v -> server.fieldPacking = v),
                slider("field_pack_seconds", 2.0, 30.0, 1.0, "%.0f s",
                        () -> (double) server.fieldPackSeconds, v -> server.fieldPackSeconds = (int) Math.round(v)),
                bool("tree_snags", () -> server.treeSnags, v -> server.treeSnags = v),
                bool("wind_charge_boost", () -> server.windChargeBoost, v -> server.windChargeBoost = v)
        };
        this.field_51824.method_20408(serverOptions);
        if (!editableServer) {
            for (class_7172<?> option : serverOptions) {
                // A null widget from the lookup is skipped instead of failing.
                class_339 widget = this.field_51824.method_31046(option);
                if (widget != null) widget.field_22763 = false;
            }
        }
    }

    @Override
    public void method_25432() {
        // Client preferences are saved every time, even when nothing changed or the player lacks
        // server rights.
        ClientConfig.save();
        // Without a change, or without rights, the edited server copy is discarded here.
        if (!changed || !mayEditServer()) return;
        // Connected and able to send ConfigPayload: the whole copy goes out as JSON, not field by
        // field. Connected but unable to send: neither branch runs and the server edits are lost.
        if (field_22787.method_1562() != null
                && ClientPlayNetworking.canSend(ConfigPayload.TYPE)) {
            ClientPlayNetworking.send(new ConfigPayload(server.toJson()));
        } else if (field_22787.method_1562() == null) {
            // No connection: apply locally.
            CommonConfig.set(server);
            CommonConfig.save();
        }
    }

    // --- widget helpers ---
    private static String key(String name) {
        // Every translation key on the screen starts with this prefix; tooltips and value labels
        // append to it.
        return "options.updraft." + name;
    }

    private class_7172<Boolean> bool(String name, Supplier<Boolean> get, Consumer<Boolean> set) {
        // The supplier is called only once, here. After that the option keeps its own value and
        // reports edits through the callback, which also marks the screen changed.
        return class_7172.method_41750(key(name),
                class_7172.method_42717(class_2561.method_43471(key(name) + ".tooltip")), get.get(), value -> {
            set.accept(value);
            changed = true;
        });
    }

    private <E extends Enum<E>> class_7172<E> choice(String name, E[] values,
                                                     Supplier<E> get, Consumer<E> set) {
        // Values are stored as ordinals. Decoding wraps any int with floorMod, so with three
        // constants -1 maps to index 2 and 4 maps to index 1, instead of throwing.
        Codec<E> codec = Codec.INT.xmap(
                i -> values[Math.floorMod(i, values.length)], Enum::ordinal);
        // Each value's label key is the option key plus the lowercased constant name, so a
        // constant FOO of option preset is looked up as options.updraft.preset.foo.
        return new class_7172<>(key(name), class_7172.method_42717(class_2561.method_43471(key(name) + ".tooltip")),
                (text, value) -> class_2561.method_43471(key(name) + "." + value.name().toLowerCase(Locale.ROOT)),
                new class_7172.class_7173<>(List.of(values), codec),
                get.get(), value -> {
                    set.accept(value);
                    changed = true;
                });
    }

    private void header(class_2561 text) {
        // The section title is a 310 by 20 text widget added as a plain widget rather than an
        // option, so it has no value and never sets changed.
        this.field_51824.method_20407(new class_7842(310, 20, text, this.field_22793).method_48597(), null);
    }

    private class_7172<Double> slider(String name, double min, double max, double step,
                                      String format, Supplier<Double> get, Consumer<Double> set) {
        // A display factor of 1 shows the value in the same units it is stored in.
        return slider(name, min, max, step, format, 1, get, set);
    }

    /**
     * Example for hud_scale (0.5 to 3.0, step 0.25): slider position 0.31 gives 0.5 + 0.31 × 2.5 =
     * 1.275, and 1.275 / 0.25 = 5.1 rounds to 5, so the value is 1.25. In reverse, a stored 4.0 is
     * clamped to 3.0 and sits at position 1.0. The display factor only scales the label, so a
     * camera roll strength of 0.35 × 100 prints as 35%.
     */
    private class_7172<Double> slider(String name, double min, double max, double step,
                                      String format, double display,
                                      Supplier<Double> get, Consumer<Double> set) {
        // The slider works in a normalized 0..1 space; map it to real values rounded to the step.
        return new class_7172<>(key(name), class_7172.method_42717(class_2561.method_43471(key(name) + ".tooltip")),
                (text, value) -> class_315.method_41783(text,
                        class_2561.method_43470(String.format(Locale.ROOT, format, value * display))),
                class_7172.class_7177.field_37875.method_42420(
                        t -> Math.round((min + t * (max - min)) / step) * step,
                        v -> (Math.min(max, Math.max(min, v)) - min) / (max - min)),
                get.get(), value -> {
                    // A stored value outside the range is clamped only for positioning; the field
                    // itself is not rewritten until the slider is moved.
                    set.accept(value);
                    changed = true;
                });
    }
}
