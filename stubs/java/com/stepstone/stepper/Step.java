// Stand-in for com.stepstone.stepper:material-stepper, which no registry here serves: only the members the app calls.
package com.stepstone.stepper;

public interface Step {
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
