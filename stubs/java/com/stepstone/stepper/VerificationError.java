// Stand-in for com.stepstone.stepper:material-stepper, which no registry here serves: only the members the app calls.
package com.stepstone.stepper;

/** Returned by Step.verifyStep() when the step may not be left; null means the step is valid. */
public class VerificationError {
}
