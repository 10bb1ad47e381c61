/*
 * An immutable per-player logbook stored as a Fabric attachment: it persists through CODEC, is
 * copied on death and syncs to its own player through STREAM_CODEC. record turns a finished
 * FlightSession into an Entry and stores the result of with. with prepends the entry, trims the
 * list to MAX_ENTRIES and folds the entry into the career totals. Because the record and its list
 * are immutable, every change replaces the whole attachment value.
 */
package com.yourname.updraft.flight;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.LandingGrade;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_3222;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The logbook kept on the player: the latest {@link #MAX_ENTRIES} jumps plus
 * career totals.
 */
public record JumpLog(List<Entry> entries, int jumps, int freefallSeconds,
                      int bestProximity, int longestFlight) {

    /**
     * Cap on stored entries; the network codec uses the same value as its list size limit.
     */
    public static final int MAX_ENTRIES = 40;
    public static final JumpLog EMPTY = new JumpLog(List.of(), 0, 0, 0, 0);

    /**
     * @param grade landing grade ordinal, or -1 when the jump had no graded landing
     */
    public record Entry(long day, String kind, int exitHeight, int freefallSeconds,
                        int maxSpeed, int distance, int grade, int proximity) {

        /**
         * proximity is optional with a default of 0, so saved entries without that field still
         * decode; every other field is required.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.LONG.fieldOf("day").forGetter(Entry::day),
                Codec.STRING.fieldOf("kind").forGetter(Entry::kind),
                Codec.INT.fieldOf("exit_height").forGetter(Entry::exitHeight),
                Codec.INT.fieldOf("freefall").forGetter(Entry::freefallSeconds),
                Codec.INT.fieldOf("max_speed").forGetter(Entry::maxSpeed),
                Codec.INT.fieldOf("distance").forGetter(Entry::distance),
                Codec.INT.fieldOf("grade").forGetter(Entry::grade),
                Codec.INT.optionalFieldOf("proximity", 0).forGetter(Entry::proximity)
        ).apply(i, Entry::new));

        /**
         * Written by hand: decode must read the fields in the order encode writes them, each with
         * the same codec; kind uses a string codec built with a limit of 32.
         */
        public static final class_9139<ByteBuf, Entry> STREAM_CODEC = new class_9139<>() {
            @Override
            public Entry decode(ByteBuf buf) {
                return new Entry(class_9135.field_48551.decode(buf),
                        class_9135.method_56364(32).decode(buf),
                        class_9135.field_48550.decode(buf), class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf), class_9135.field_48550.decode(buf),
                        class_9135.field_49675.decode(buf), class_9135.field_48550.decode(buf));
            }

            @Override
            public void encode(ByteBuf buf, Entry e) {
                class_9135.field_48551.encode(buf, e.day);
                class_9135.method_56364(32).encode(buf, e.kind);
                class_9135.field_48550.encode(buf, e.exitHeight);
                class_9135.field_48550.encode(buf, e.freefallSeconds);
                class_9135.field_48550.encode(buf, e.maxSpeed);
                class_9135.field_48550.encode(buf, e.distance);
                // grade goes through its own codec, unlike the other ints, and may be -1.
                class_9135.field_49675.encode(buf, e.grade);
                class_9135.field_48550.encode(buf, e.proximity);
            }
        };

        public LandingGrade landingGrade() {
            // -1, or any other negative grade, means no graded landing and gives null.
            return grade < 0 ? null : LandingGrade.byId(grade);
        }
    }

    /**
     * best_proximity and longest_flight are optional with a default of 0; entries, jumps and
     * freefall are required.
     */
    public static final Codec<JumpLog> CODEC = RecordCodecBuilder.create(i -> i.group(
            Entry.CODEC.listOf().fieldOf("entries").forGetter(JumpLog::entries),
            Codec.INT.fieldOf("jumps").forGetter(JumpLog::jumps),
            Codec.INT.fieldOf("freefall").forGetter(JumpLog::freefallSeconds),
            Codec.INT.optionalFieldOf("best_proximity", 0).forGetter(JumpLog::bestProximity),
            Codec.INT.optionalFieldOf("longest_flight", 0).forGetter(JumpLog::longestFlight)
    ).apply(i, JumpLog::new));

    /**
     * The entry list is decoded with a size cap of MAX_ENTRIES, the same bound that with keeps.
     */
    public static final class_9139<ByteBuf, JumpLog> STREAM_CODEC = class_9139.method_56906(
            Entry.STREAM_CODEC.method_56433(class_9135.method_58000(MAX_ENTRIES)), JumpLog::entries,
            class_9135.field_48550, JumpLog::jumps,
            class_9135.field_48550, JumpLog::freefallSeconds,
            class_9135.field_48550, JumpLog::bestProximity,
            class_9135.field_48550, JumpLog::longestFlight,
            JumpLog::new);

    /** Prepends an entry and updates the career counters, keeping the list bounded. */
    public JumpLog with(Entry entry) {
        // Example: with 40 entries already stored, the new entry goes first and only the first 39
        // old ones follow, so the oldest is dropped and the size stays 40.
        List<Entry> list = new ArrayList<>(entries.size() + 1);
        list.add(entry);
        list.addAll(entries.subList(0, Math.min(entries.size(), MAX_ENTRIES - 1)));
        // Freefall seconds are added up, while best proximity and longest flight keep the larger
        // value; longest flight is taken from the entry's distance.
        return new JumpLog(List.copyOf(list),
                jumps + 1,
                freefallSeconds + entry.freefallSeconds,
                Math.max(bestProximity, entry.proximity),
                Math.max(longestFlight, entry.distance));
    }

    public static final AttachmentType<JumpLog> ATTACHMENT = AttachmentRegistry.create(
            Updraft.id("jump_log"),
            builder -> builder
                    .initializer(() -> EMPTY)
                    .persistent(CODEC)
                    .copyOnDeath()
                    .syncWith(STREAM_CODEC, AttachmentSyncPredicate.targetOnly()));

    public static void record(class_3222 player, FlightSession s, FlightMode mode, LandingGrade grade) {
        // Glider and paraglider get their own kinds; every other mode is logged as wingsuit or
        // parachute, depending on flownWingsuit.
        String kind = switch (mode) {
            case GLIDER -> "hang_glider";
            case PARAGLIDER -> "paraglider";
            default -> s.flownWingsuit ? "wingsuit" : "parachute";
        };
        // day is world time divided by 24000, so 50000 gives day 2. Exit height is clamped at 0,
        // so an exit at 300 with a current height of 64 gives 236. Freefall seconds are truncated,
        // so 59 ticks give 2.
        Entry entry = new Entry(
                player.method_37908().method_8532() / 24000L,
                kind,
                (int) Math.round(Math.max(0, s.exitY - player.method_23318())),
                s.freefallTicks / 20,
                (int) Math.round(s.serverMaxSpeed),
                (int) Math.round(s.distance),
                grade == null ? -1 : grade.ordinal(),
                (int) Math.round(s.proximityScore));
        // Reads the current log, created as EMPTY if absent, then stores the new value in its
        // place.
        player.setAttached(ATTACHMENT, player.getAttachedOrCreate(ATTACHMENT).with(entry));
    }

    public static void init() {
        // Loading the class registers the attachment.
    }
}
