// Stand-in for the game class net.minecraft.client.gui.screen.ingame.BookScreen (intermediary class_3872): not the real Minecraft class.
package net.minecraft;

import java.util.List;

public class class_3872 extends class_437 {
    public static final int WIDTH = 192, HEIGHT = 192, TEXT_WIDTH = 114;
    public static final class_2960 BOOK_TEXTURE = class_2960.method_60656("textures/gui/book.png");

    private class_3931 contents;
    private int pageIndex;

    public class_3872(class_3931 contents) {
        super(class_2561.method_43471("book.view.title"));
        this.contents = contents;
    }

    public int pageCount() { return contents.pages().size(); }

    public boolean setPage(int index) {
        int clamped = Math.max(0, Math.min(index, pageCount() - 1));
        if (clamped == pageIndex) return false;
        pageIndex = clamped;
        return true;
    }

    public void goToNextPage() { setPage(pageIndex + 1); }
    public void goToPreviousPage() { setPage(pageIndex - 1); }

    @Override
    protected void method_25426() { // init
        int left = (width - WIDTH) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> close())
                .method_46434(width / 2 - 100, 196, 200, 20).method_46431());
        // Both page buttons are plain text buttons that stay shown on the first and last page,
        // whereas the game uses page-turn widgets and hides the one that cannot move.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> goToPreviousPage())
                .method_46434(left + 43, 157, 23, 13).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> goToNextPage())
                .method_46434(left + 116, 157, 23, 13).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        int left = (width - WIDTH) / 2;
        context.method_25290(BOOK_TEXTURE, left, 2, 0, 0, WIDTH, HEIGHT, 256, 256);
        class_2561 indicator = class_2561.method_43469("book.pageIndicator", new Object[] {pageIndex + 1, Math.max(pageCount(), 1)});
        int indicatorWidth = field_22793.method_27525(indicator);
        context.method_51439(field_22793, indicator, left - indicatorWidth + WIDTH - 44, 18, 0xFF000000, false);
        if (pageCount() > 0) {
            context.method_51440(field_22793, contents.pages().get(pageIndex), left + 36, 32, TEXT_WIDTH, 0xFF000000);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override public boolean shouldPause() { return false; }

    // net.minecraft.client.gui.screen.ingame.BookScreen.Contents
    public static class class_3931 {
        private final List<class_2561> pages;

        public class_3931(List<class_2561> pages) { this.pages = List.copyOf(pages); }

        public List<class_2561> pages() { return pages; }
    }
}
