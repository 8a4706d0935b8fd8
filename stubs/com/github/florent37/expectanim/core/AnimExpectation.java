// Stands in for AnimExpectation of ExpectAnim (com.github.florent37:expectanim, not served). A
// small replacement holding only what this app uses: one expectation on a view's end state, made
// by the factories of Expectations.
package com.github.florent37.expectanim.core;

import android.view.View;

public abstract class AnimExpectation {

    /** Writes into target the part of view's end state that this expectation decides. */
    public abstract void applyTo(View view, Target target);

    /** The end state of one view; null fields are left as they are. */
    public static class Target {
        public Float alpha;
        public Float translationX;
        public Float translationY;
        /** Set when the animation starts. */
        public Integer visibilityAtStart;
        /** Set when the animation has run to its end. */
        public Integer visibilityAtEnd;
    }
}
