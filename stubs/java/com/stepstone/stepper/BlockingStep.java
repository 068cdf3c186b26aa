// Stand-in for com.stepstone.stepper:material-stepper, which no registry here serves: only the members the app calls.
package com.stepstone.stepper;

/** A step that decides itself when the stepper moves on, goes back or completes, by calling the callback. */
public interface BlockingStep extends Step {
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
