// Stand-in for com.stepstone.stepper:material-stepper, which no registry here serves: only the members the app calls.
// Shows the steps in a ViewPager (no swiping) above a bar with Back, one dot per step, and Next or Complete;
// like the library, it verifies the current step before moving on and lets a BlockingStep decide through a callback.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            if (currentStep < adapter.getCount() - 1) onUpdate(currentStep + 1);
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) listener.onCompleted(completeButton);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStep > 0) onUpdate(currentStep - 1);
            else if (listener != null) listener.onReturn();
        }
    }

    private final ViewPager pager;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;
    private final TextView dots;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private int currentStep;

    /**
     * The attributes go only to LinearLayout. The library's StepperLayout reads its ms_ XML
     * attributes for the stepper type, button texts and colors. This one ignores them and always
     * shows dots with fixed Spanish button labels.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = addButton(bar, "Atrás", v -> onBackClicked());
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        bar.addView(dots, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        nextButton = addButton(bar, "Siguiente", v -> onNextClicked());
        completeButton = addButton(bar, "Completar", v -> onCompleteClicked());
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button addButton(LinearLayout bar, String text, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        button.setVisibility(GONE);
        bar.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setAdapter(AbstractFragmentStepAdapter stepAdapter, int currentStepPosition) {
        adapter = stepAdapter;
        currentStep = currentStepPosition;
        pager.setAdapter(stepAdapter);
        // After the pager has made the steps' fragments, as the library does.
        pager.post(() -> onUpdate(currentStep));
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public int getCurrentStepPosition() {
        return currentStep;
    }

    public void onBackClicked() {
        if (adapter == null) return;
        Step step = adapter.findStep(currentStep);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onBackClicked(callback);
        else callback.goToPrevStep();
    }

    private void onNextClicked() {
        Step step = adapter.findStep(currentStep);
        if (!verify(step)) return;
        OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onNextClicked(callback);
        else callback.goToNextStep();
    }

    private void onCompleteClicked() {
        Step step = adapter.findStep(currentStep);
        if (!verify(step)) return;
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onCompleteClicked(callback);
        else callback.complete();
    }

    private boolean verify(Step step) {
        VerificationError error = step == null ? null : step.verifyStep();
        if (error == null) return true;
        step.onError(error);
        if (listener != null) listener.onError(error);
        return false;
    }

    private void onUpdate(int position) {
        currentStep = position;
        pager.setCurrentItem(position);
        int count = adapter.getCount();
        boolean last = position >= count - 1;
        backButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) text.append(i == position ? "\u25CF" : "\u25CB").append(i < count - 1 ? " " : "");
        dots.setText(text);
        if (listener != null) listener.onStepSelected(position);
        Step step = adapter.findStep(position);
        if (step != null) step.onSelected();
    }
}
