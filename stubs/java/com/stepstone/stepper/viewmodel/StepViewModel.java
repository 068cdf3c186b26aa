// Stand-in for com.stepstone.stepper:material-stepper, which no registry here serves: only the members the app calls.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/** A step's display options; the app only ever builds the default one. */
public class StepViewModel {
    private StepViewModel() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public StepViewModel create() {
            return new StepViewModel();
        }
    }
}
