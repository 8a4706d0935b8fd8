// Stands in for ViewExpectation of ExpectAnim (com.github.florent37:expectanim, not served). A
// small replacement holding only the members this app calls: the expectations on one view.
package com.github.florent37.expectanim;

import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewExpectation {

    private final ExpectAnim mExpectAnim;
    final View mView;
    private final List<AnimExpectation> mExpectations = new ArrayList<>();

    ViewExpectation(ExpectAnim expectAnim, View view) {
        mExpectAnim = expectAnim;
        mView = view;
    }

    public ViewExpectation toBe(AnimExpectation... expectations) {
        mExpectations.addAll(Arrays.asList(expectations));
        return this;
    }

    public ExpectAnim toAnimation() {
        return mExpectAnim;
    }

    /** The view's end state, worked out from where things are now. */
    AnimExpectation.Target computeTarget() {
        AnimExpectation.Target target = new AnimExpectation.Target();
        for (AnimExpectation expectation : mExpectations) {
            expectation.applyTo(mView, target);
        }
        return target;
    }
}
