/*
 * Builds the pages of the logbook and shows them when the logbook item is used. register hooks
 * item use, and on a match it opens a book from pages. pages reads the player's JumpLog attachment
 * and emits a summary page, then the entry pages or one placeholder page, then one page per
 * handbook chapter. entry formats a single log record, and duration turns seconds into m:ss text;
 * both feed the translated pages.
 */
package com.yourname.updraft.client.gui;

import com.yourname.updraft.client.hud.Units;
import com.yourname.updraft.flight.JumpLog;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.physics.LandingGrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_5250;
import net.minecraft.class_746;

/**
 * Readable logbook content: personal jump history plus the handbook, opened as a
 * book screen on the client when the logbook item is used.
 */
@Environment(EnvType.CLIENT)
public final class JumpLogbook {
    /**
     * Chapter names in reading order. Each becomes one handbook page after the log pages, keyed as
     * book.updraft.manual.<name>.
     */
    private static final String[] MANUAL = {
        "start", "freefall", "opening", "canopy", "landing", "trouble",
        "wingsuit", "glider", "paraglider", "balloon", "wind", "packing", "safety"
    };
    /**
     * Log entries per page: 5 entries give pages starting at indices 0, 2 and 4, and the last page
     * holds one entry.
     */
    private static final int ENTRIES_PER_PAGE = 2;

    private JumpLogbook() {
    }

    public static void register() {
        // The handler acts only when the level check holds and the held stack is the logbook;
        // otherwise it returns the other result with the stack.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (level.method_8608() && stack.method_31574(UpdraftItems.JUMP_LOGBOOK)) {
                // The player is cast to class_746 because pages takes that type to read the
                // attachment.
                class_310.method_1551().method_1507(new class_3872(new class_3872.class_3931(pages((class_746) player))));
                return class_1271.method_22427(stack);
            }
            return class_1271.method_22430(stack);
        });
    }

    /** Builds every readable page from the attached jump log and the handbook chapters. */
    public static List<class_2561> pages(class_746 player) {
        // A player without the attachment falls back to JumpLog.EMPTY, so the summary page still
        // renders.
        JumpLog log = player.getAttachedOrElse(JumpLog.ATTACHMENT, JumpLog.EMPTY);
        List<class_2561> pages = new ArrayList<>();

        pages.add(class_2561.method_43469("book.updraft.logbook.summary",
            log.jumps(),
            duration(log.freefallSeconds()),
            Units.altitude(log.longestFlight()),
            log.bestProximity()));

        List<JumpLog.Entry> entries = log.entries();
        // With no entries a single placeholder page follows the summary, and the loop below adds
        // nothing.
        if (entries.isEmpty()) {
            pages.add(class_2561.method_43471("book.updraft.logbook.empty"));
        }
        for (int i = 0; i < entries.size(); i += ENTRIES_PER_PAGE) {
            class_5250 page = class_2561.method_43473();
            for (int j = i; j < Math.min(entries.size(), i + ENTRIES_PER_PAGE); j++) {
                // A blank line separates entries that share a page; none goes before the first.
                if (j > i) {
                    page.method_27693("\n\n");
                }
                // Entries are numbered down from the total jump count: with 10 jumps, entries 0
                // and 1 are labelled 10 and 9.
                page.method_10852(entry(log.jumps() - j, entries.get(j)));
            }
            pages.add(page);
        }

        for (String chapter : MANUAL) {
            // Every chapter gets the same eight key names in this order, so translations refer to
            // them by position.
            pages.add(class_2561.method_43469("book.updraft.manual." + chapter,
                class_2561.method_43472("key.updraft.deploy"),
                class_2561.method_43472("key.updraft.cutaway"),
                class_2561.method_43472("key.jump"),
                class_2561.method_43472("key.left"),
                class_2561.method_43472("key.right"),
                class_2561.method_43472("key.back"),
                class_2561.method_43472("key.forward"),
                class_2561.method_43472("key.sneak")));
        }
        return pages;
    }

    private static class_2561 entry(int number, JumpLog.Entry e) {
        LandingGrade grade = e.landingGrade();
        // A null grade shows the impact text in a set colour; otherwise the message key comes from
        // the lower-cased grade name.
        class_2561 landing = grade == null
            ? class_2561.method_43471("book.updraft.logbook.impact").method_27692(class_124.field_1079)
            : class_2561.method_43471("message.updraft.landing." + grade.name().toLowerCase(Locale.ROOT));
        class_5250 text = class_2561.method_43469("book.updraft.logbook.entry",
            number,
            e.day(),
            class_2561.method_43471("book.updraft.logbook.kind." + e.kind()),
            Units.altitude(e.exitHeight()),
            duration(e.freefallSeconds()),
            Units.speed(e.maxSpeed()),
            Units.altitude(e.distance()),
            landing);
        // The proximity line is added only for positive values.
        if (e.proximity() > 0) {
            text.method_27693("\n").method_10852(class_2561.method_43469("book.updraft.logbook.proximity", e.proximity()));
        }
        return text;
    }

    private static String duration(int seconds) {
        // Gives minutes and zero-padded seconds: 125 gives 2:05.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
