// Stand-in for the game class net.minecraft.client.option.SimpleOption (intermediary class_7172): not the real Minecraft class.
package net.minecraft;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

import com.mojang.serialization.Codec;

/**
 * Holds one option value beside its default, a validator and a change callback. Callbacks both
 * check values and build the widget. A fixed value list gives a cycling button, while slider
 * callbacks give a slider whose 0..1 position is mapped onto the value. Both widgets write back
 * through setValue and then refresh their text and tooltip from the stored value.
 */
public class class_7172<T> {
    private final String key;
    private final class_2561 text;
    private final class_7277<T> tooltipFactory;
    private final ValueTextGetter<T> textGetter;
    private final class_7176<T> callbacks;
    private final T defaultValue;
    private final Consumer<T> changeCallback;
    private T value;

    public class_7172(String key, class_7277<T> tooltipFactory, ValueTextGetter<T> textGetter, class_7176<T> callbacks,
                      T defaultValue, Consumer<T> changeCallback) {
        this.key = key;
        this.text = class_2561.method_43471(key);
        this.tooltipFactory = tooltipFactory;
        this.textGetter = textGetter;
        this.callbacks = callbacks;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    public static class_7172<Boolean> method_41750(String key, class_7277<Boolean> tooltipFactory, boolean defaultValue, Consumer<Boolean> changeCallback) { // ofBoolean
        return new class_7172<>(key, tooltipFactory,
                (optionText, value) -> class_2561.method_43471(value ? "options.on" : "options.off"),
                new class_7173<>(List.of(Boolean.TRUE, Boolean.FALSE), Codec.BOOL), defaultValue, changeCallback);
    }

    public static <T> class_7277<T> method_42717(class_2561 text) { return value -> class_7919.method_47407(text); } // constantTooltip
    public static <T> class_7277<T> emptyTooltip() { return value -> null; }

    public T method_41753() { return value; } // getValue

    public void setValue(T newValue) {
        // A value the callbacks reject becomes the default, and the callback fires only when the
        // stored value really changes. The game also logs the rejected value, which this stub does
        // silently.
        T valid = callbacks.validate(newValue).orElse(defaultValue);
        if (!Objects.equals(value, valid)) {
            value = valid;
            changeCallback.accept(valid);
        }
    }

    public String getKey() { return key; }
    public class_2561 getText() { return text; }
    public class_2561 valueText(T value) { return textGetter.toString(text, value); }
    public class_7919 tooltip(T value) { return tooltipFactory.apply(value); }

    public class_339 createWidget(class_315 options, int x, int y, int width) {
        class_339 widget = callbacks.createWidget(this, x, y, width);
        widget.method_47400(tooltip(value));
        return widget;
    }

    /** Makes the text shown for a value, given the option's own text. */
    @FunctionalInterface
    public interface ValueTextGetter<T> {
        class_2561 toString(class_2561 optionText, T value);
    }

    // net.minecraft.client.option.SimpleOption.TooltipFactory
    @FunctionalInterface
    public static interface class_7277<T> {
        class_7919 apply(T value);
    }

    // net.minecraft.client.option.SimpleOption.Callbacks
    public static interface class_7176<T> {
        class_339 createWidget(class_7172<T> option, int x, int y, int width);
        Optional<T> validate(T value);
    }

    // net.minecraft.client.option.SimpleOption.PotentialValuesBasedCallbacks
    public static class class_7173<T> implements class_7176<T> {
        private final List<T> values;
        private final Codec<T> codec;

        public class_7173(List<T> values, Codec<T> codec) { this.values = List.copyOf(values); this.codec = codec; }

        public List<T> values() { return values; }
        @Override public Optional<T> validate(T value) { return values.contains(value) ? Optional.of(value) : Optional.empty(); }

        @Override
        public class_339 createWidget(class_7172<T> option, int x, int y, int width) { return new CyclingWidget<>(option, this, x, y, width); }
    }

    /** A slider over 0..1; a modifier maps it onto other values. */
    public static interface SliderCallbacks<T> extends class_7176<T> {
        double toSliderProgress(T value);
        T toValue(double sliderProgress);

        @Override
        default class_339 createWidget(class_7172<T> option, int x, int y, int width) { return new SliderWidget<>(option, this, x, y, width); }
    }

    // net.minecraft.client.option.SimpleOption.DoubleSliderCallbacks
    public static enum class_7177 implements SliderCallbacks<Double> {
        field_37875; // INSTANCE

        @Override public double toSliderProgress(Double value) { return value; }
        @Override public Double toValue(double progress) { return progress; }
        @Override public Optional<Double> validate(Double value) { return value >= 0.0 && value <= 1.0 ? Optional.of(value) : Optional.empty(); }

        public <R> class_7176<R> method_42420(DoubleFunction<? extends R> sliderToValue, ToDoubleFunction<? super R> valueToSlider) { // withModifier
            class_7177 base = this;
            return new SliderCallbacks<R>() {
                @Override public double toSliderProgress(R value) { return valueToSlider.applyAsDouble(value); }
                @Override public R toValue(double progress) { return sliderToValue.apply(progress); }
                @Override public Optional<R> validate(R value) { return base.validate(valueToSlider.applyAsDouble(value)).map(d -> value); }
            };
        }
    }

    /** The button for an option with a list of values: each click moves to the next one. */
    public static class CyclingWidget<T> extends class_339 {
        private final class_7172<T> option;
        private final class_7173<T> values;

        CyclingWidget(class_7172<T> option, class_7173<T> values, int x, int y, int width) {
            super(x, y, width, 20, null);
            this.option = option;
            this.values = values;
            refresh();
        }

        private void refresh() {
            method_25355(class_315.method_41783(option.getText(), option.valueText(option.method_41753())));
            method_47400(option.tooltip(option.method_41753()));
        }

        public class_7172<T> option() { return option; }

        public void cycle(int amount) {
            List<T> list = values.values();
            int i = list.indexOf(option.method_41753());
            option.setValue(list.get(Math.floorMod(i + amount, list.size())));
            refresh();
        }

        @Override public void onClick(double mouseX, double mouseY) { cycle(class_437.method_25442() ? -1 : 1); }
    }

    /** A horizontal slider: clicking sets the position from the mouse, the option takes the mapped value. */
    public static class SliderWidget<T> extends class_339 {
        private final class_7172<T> option;
        private final SliderCallbacks<T> callbacks;
        private double progress;

        SliderWidget(class_7172<T> option, SliderCallbacks<T> callbacks, int x, int y, int width) {
            super(x, y, width, 20, null);
            this.option = option;
            this.callbacks = callbacks;
            this.progress = Math.max(0.0, Math.min(1.0, callbacks.toSliderProgress(option.method_41753())));
            refresh();
        }

        private void refresh() {
            method_25355(option.valueText(option.method_41753()));
            method_47400(option.tooltip(option.method_41753()));
        }

        public class_7172<T> option() { return option; }

        public void setProgress(double value) {
            progress = Math.max(0.0, Math.min(1.0, value));
            option.setValue(callbacks.toValue(progress));
            refresh();
        }

        @Override public void onClick(double mouseX, double mouseY) { setProgress((mouseX - (getX() + 4)) / (double) (width - 8)); }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            if (!isFocused() || !field_22763) return false;
            if (keyCode == 263) { setProgress(progress - 1.0 / (width - 8)); return true; }
            if (keyCode == 262) { setProgress(progress + 1.0 / (width - 8)); return true; }
            return false;
        }

        @Override
        protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
            super.renderWidget(context, mouseX, mouseY, delta);
            int knob = getX() + (int) (progress * (width - 8));
            // The knob is drawn as a plain grey 8-pixel-wide rectangle, where the game draws a
            // textured slider handle.
            context.method_25294(knob, getY(), knob + 8, getY() + height, 0xFFC0C0C0);
        }
    }
}
