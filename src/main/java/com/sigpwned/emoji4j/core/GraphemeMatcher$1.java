/*
 * Keeps one integer, theend, which acts as a size limit, a delay in milliseconds, a digit count or
 * a map key, depending on which method is called. classId records which constructor ran and only
 * changes the wording of errorMessage. As an animation spec it holds the initial value until the
 * delay passes, then jumps straight to the target.
 */
package com.sigpwned.emoji4j.core;

import android.util.Size;

import androidx.camera.camera2.pipe.CameraGraph$RepeatingRequestRequirementsBeforeCapture$CompletionBehavior;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

import com.sigpwned.emoji4j.core.grapheme.Emoji;

import kotlin.math.MathKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

import kotlinx.datetime.internal.format.parser.NumberConsumptionError;

public final class GraphemeMatcher$1 implements VectorizedDurationBasedAnimationSpec,
NumberConsumptionError {

    public final int classId;
    public final int theend;

    public GraphemeMatcher$1(int i, CameraGraph$RepeatingRequestRequirementsBeforeCapture$CompletionBehavior behavior) {
        classId = 1;
        theend = i;
    }

    // Limits the longer side to theend while keeping the aspect ratio.
    public Size getOutputSize(Size input) {
        // Example with 4000x3000 and theend 1000: the long side is 4000, sidelen is 1000, scale is
        // 1.333, and the result is 1000x750. A square input takes the second branch and gives
        // sidelen by sidelen. Because of the min, the image is never made larger.
        var inputWidth = input.getWidth() > input.getHeight() ? input.getWidth() : input.getHeight();
        var inputHeight = input.getWidth() > input.getHeight() ? input.getHeight() : input.getWidth();
        var sidelen = Math.min(inputWidth, theend);
        var scale = (float) inputWidth / (float) inputHeight;

        return input.getWidth() > input.getHeight()
                ? new Size(sidelen, MathKt.roundToInt(sidelen / scale))
                : new Size(MathKt.roundToInt(sidelen / scale), sidelen);
    }

    @Override
    public String errorMessage() {
        // Only the (int, int) constructor can set classId to 6; the other constructors set 0, 1 or
        // 5, which give "at most".
        switch (classId) {
            case 6:
                return "expected at least " + theend + " digits";
            default:
                return "expected at most " + theend + " digits";
        }
    }

    @Override
    public int getDelayMillis() {
        return theend;
    }

    @Override
    public int getDurationMillis() {
        // A zero duration with a delay of theend makes the animation a pure wait followed by a
        // snap.
        return 0;
    }

    @Override
    public AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue,
            AnimationVector targetValue, AnimationVector initialVelocity) {
        // The long multiply turns milliseconds into nanoseconds without int overflow; with theend
        // 300, the switch happens at 300,000,000 ns.
        if (playTimeNanos < theend * 1000000L) {
            return initialValue;
        } else {
            return targetValue;
        }
    }

    @Override
    public AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue,
            AnimationVector targetValue, AnimationVector initialVelocity) {
        return initialVelocity;
    }

    public Object getValue(Object thisRef, KProperty property) {
        // thisRef must be a TypeAttributes, or the cast throws; theend is the key.
        TypeAttributes attributes = (TypeAttributes) thisRef;
        return attributes.arrayMap.get(theend);
    }

    public GraphemeMatcher$1(KClass kClass, int i) {
        classId = 5;
        theend = i;
    }

    public GraphemeMatcher$1(int i, int i2) {
        classId = i2;
        theend = i;
    }

    /**
     * Only end is kept; start, text and emoji are ignored.
     */
    public GraphemeMatcher$1(int start, int end, String text, Emoji emoji) {
        classId = 0;
        theend = end;
    }

}
