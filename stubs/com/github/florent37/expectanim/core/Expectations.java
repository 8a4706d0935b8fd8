// Stands in for Expectations of ExpectAnim (com.github.florent37:expectanim, not served). A small
// replacement holding only the factories this app imports. Positions are worked out from where
// the views are on screen when the animation starts, and reached by translating the view.
package com.github.florent37.expectanim.core;

import android.view.View;

public class Expectations {

    private Expectations() {
    }

    /** Shown: visible from the start, fading in to full alpha unless alpha(...) says otherwise. */
    public static AnimExpectation visible() {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.visibilityAtStart = View.VISIBLE;
                if (target.alpha == null) {
                    target.alpha = 1f;
                }
            }
        };
    }

    /** Hidden: fades out unless alpha(...) says otherwise, then becomes INVISIBLE at the end. */
    public static AnimExpectation invisible() {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.visibilityAtEnd = View.INVISIBLE;
                if (target.alpha == null) {
                    target.alpha = 0f;
                }
            }
        };
    }

    public static AnimExpectation alpha(final float alpha) {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.alpha = alpha;
            }
        };
    }

    /** Back where the layout put it (no translation). */
    public static AnimExpectation atItsOriginalPosition() {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.translationX = 0f;
                target.translationY = 0f;
            }
        };
    }

    /** The view's top at the top of other. */
    public static AnimExpectation alignTop(final View other) {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.translationY = top(other) - untranslatedTop(view);
            }
        };
    }

    /** The view's bottom at the bottom of other. */
    public static AnimExpectation alignBottom(final View other) {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.translationY = top(other) + other.getHeight() - view.getHeight() - untranslatedTop(view);
            }
        };
    }

    /** The view's bottom at the top of other. */
    public static AnimExpectation aboveOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.translationY = top(other) - view.getHeight() - untranslatedTop(view);
            }
        };
    }

    /** The view's top at the bottom of other. */
    public static AnimExpectation belowOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void applyTo(View view, Target target) {
                target.translationY = top(other) + other.getHeight() - untranslatedTop(view);
            }
        };
    }

    /** Where other's top is on screen now. */
    private static float top(View other) {
        int[] location = new int[2];
        other.getLocationOnScreen(location);
        return location[1];
    }

    /** Where view's top would be on screen without its own translation. */
    private static float untranslatedTop(View view) {
        return top(view) - view.getTranslationY();
    }
}
