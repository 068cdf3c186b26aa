/*
 * Each method slides one view with a TranslateAnimation measured in fractions of the view's own
 * size, then sets its visibility. The same translate is also wrapped in an AnimationSet and
 * installed as a LayoutAnimationController, so the view's children can replay it staggered on a
 * later layout pass, while startAnimation plays it on the view itself at once. The methods differ
 * only in axis, direction, duration and target view type.
 */
package com.valmemex.jsmovil.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

public class CardAnimations
{

    /**
     * Moves horizontally: X runs from one full own width to the right (1.0) back to 0 over 800 ms
     * while Y stays at 0, so the card enters from the right edge.
     */
    public static void slideUpCard(CardView cardView)
    {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(800);
        set.addAnimation(animation);

        // The 0.25 delay is a fraction of the animation's duration, so with 800 ms each child
        // starts 200 ms after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);

        cardView.setLayoutAnimation(controller);
        cardView.startAnimation(animation);
        cardView.setVisibility(View.VISIBLE);
    }

    public static void slideOutLeftCard(CardView cardView)
    {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);

        cardView.setLayoutAnimation(controller);
        cardView.startAnimation(animation);
        // Visibility becomes GONE right after the 400 ms slide one width to the left is started,
        // not when it finishes.
        cardView.setVisibility(View.GONE);
    }

    public static void slideUpListView(ListView listView)
    {
        AnimationSet setup = new AnimationSet(true);

        // Y starts one full own height below (1.0) and ends at 0, so the list rises into place
        // while X stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(800);
        setup.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(setup, 0.25f);

        listView.setLayoutAnimation(controller);
        listView.startAnimation(animation);
        listView.setVisibility(View.VISIBLE);
    }

    public static void slideUpLinearLayout(LinearLayout linearLayout)
    {
        AnimationSet setup = new AnimationSet(true);

        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(800);
        setup.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(setup, 0.25f);

        linearLayout.setLayoutAnimation(controller);
        linearLayout.startAnimation(animation);
        linearLayout.setVisibility(View.VISIBLE);
    }

    public static void quickSlideUpListView(ListView listView)
    {
        AnimationSet setup = new AnimationSet(true);

        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Same rise as slideUpListView in a quarter of the time, 200 ms, so the 0.25 child delay
        // shrinks to 50 ms per child.
        animation.setDuration(200);
        setup.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(setup, 0.25f);

        listView.setLayoutAnimation(controller);
        listView.startAnimation(animation);
        listView.setVisibility(View.VISIBLE);
    }
}
