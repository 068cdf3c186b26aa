/*
 * Collapsible text block: a text view shows a limited number of lines, and a toggle button
 * animates it between the collapsed and full heights. setText creates the child views on first
 * use, sets the text and flags a measure. The next onMeasure measures the full text and hides the
 * toggle if the text fits; otherwise it records the full and collapsed heights. A click on the
 * text or the button flips the collapsed state and runs an ExpandAnimation, which resizes this
 * layout and fades the text. The static skipNextClick flag is shared by all instances.
 */
package com.valmemex.jsmovil.ui.comun;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.jsmovil.AttributeIdArrays;
import com.valmemex.jsmovil.R;

public class ExpandableTextView extends LinearLayout implements android.view.View.OnClickListener
{
    private static final int DEFAULT_TOGGLE_DRAWABLE = com.valmemex.contacto.R.drawable.ic_action_expand;

    private static final int DEFAULT_ANIM_DURATION = 300;

    private static final int DEFAULT_TEXT_MAX_LINES = 2;

    /** Indicates the collapsed alpha, if supported.*/
    private static final float DEFAULT_COLLAPSED_ALPHA = 0.7f;

    // Instance state flags.
    private boolean collapsed = true;

    /**
     * Line limit while collapsed. Text with this many lines or fewer is shown whole, with no
     * toggle.
     */
    private int maxCollapsedLines;

    private int animationDuration;

    protected TextView textView;

    protected ImageButton toggleButton;

    private boolean pendingMeasure;

    private float collapsedAlpha;

    private Drawable expandDrawable, collapseDrawable;

    /**
     * Set in onMeasure: fullHeight is the text view's height with unlimited lines, and
     * collapsedHeight is this layout's height with the line limit applied.
     */
    private int fullHeight, collapsedHeight;

    /**
     * Height of this layout outside the text view, taken after layout while collapsed. It is
     * subtracted from the animated height to give the text view's max height.
     */
    private int extraHeight;

    public ExpandableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Set alpha value for the view.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha)
    {
        // Before Honeycomb there is no setAlpha, so a zero-length AlphaAnimation with fillAfter
        // holds the view at the given alpha instead.
        if (isHoneycombOrNewer()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    private void initViews()
    {
        textView   = (TextView) findViewById(R.id.tex_expandible);
        textView.setOnClickListener(this);
        toggleButton = (ImageButton) findViewById(R.id.imgExpandir);
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        toggleButton.setOnClickListener(this);
    }

    /**
     * Reads style parameters from style resource.
     */
    private void readAttributes(AttributeSet attrs)
    {
        // Reads values by position in AttributeIdArrays.attrsSecond: 4 is the line limit, 1 the
        // duration, 0 the alpha, 3 the expand drawable and 2 the collapse drawable. A missing
        // drawable falls back to the contacto icons.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttributeIdArrays.attrsSecond);

        // Get the text view's maximum lines, if set.
        maxCollapsedLines = attributes.getInt(4, DEFAULT_TEXT_MAX_LINES);

        animationDuration = attributes.getInt(1, DEFAULT_ANIM_DURATION);
        collapsedAlpha = attributes.getFloat(0, DEFAULT_COLLAPSED_ALPHA);

        expandDrawable = attributes.getDrawable(3);
        collapseDrawable = attributes.getDrawable(2);
        if(expandDrawable == null)
            expandDrawable = getResources().getDrawable(DEFAULT_TOGGLE_DRAWABLE);
        if(collapseDrawable == null)
            collapseDrawable = getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_collapse);
        attributes.recycle();

    }

    private static boolean isHoneycombOrNewer()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Append a SpannableString to the text view.
     */
    public void appendText(SpannableString text)
    {
        // Like the other delegating methods, this needs a prior setText so that textView has been
        // looked up.
        textView.append(text);
    }

    /**
     * @see android.widget.TextView#getLinksClickable()
     */
    public boolean getLinksClickable() {
        return textView.getLinksClickable();
    }

    /**
     * @see android.widget.TextView#getMovementMethod()
     */
    public MovementMethod getMovementMethod()
    {
        return textView.getMovementMethod();
    }

    /**
     * @return The {@link android.widget.TextView} text.
     */
    public CharSequence getText() {
        // The children are not looked up until the first setText, so before that an empty string
        // is returned.
        if (textView == null)
            return "";
        return textView.getText();
    }

    @Override
    public void onClick(View v)
    {
        // The toggle stays hidden when the text fits within maxCollapsedLines, so clicks then do
        // nothing.
        if (toggleButton.getVisibility() != View.VISIBLE)
            return;

        // A pending skip on the shared static flag swallows exactly one click, on whichever
        // instance is clicked.
        if(skipNextClick){
            skipNextClick = false;
            return;
        }

        // Toggle collapsed.
        collapsed = !collapsed;
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);

        // Determine height to animate to. If collapsing, animate to the collapsed height
        // calculated in onMeasure. Note this has to happen after re-setting collapsed above.
        int targetHeight; Animation animation;
        if (collapsed) {
            targetHeight = collapsedHeight;
            animation = new ExpandAnimation(this, getHeight(), targetHeight);
        } else {
            // Grows by the hidden part of the text. For example, a layout of 120, a text view of
            // 80 and full text of 200 give 120 + 200 - 80 = 240.
            targetHeight = getHeight() + fullHeight - textView.getHeight();
            animation = new ExpandAnimation(this, getHeight(), targetHeight);
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
            @Override
            public void onAnimationStart(Animation animation)
            {
                // The text drops to collapsedAlpha at the start in both directions;
                // applyTransformation then raises it back to 1.
                setViewAlpha(textView, collapsedAlpha);
            }
        });

        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The two-pass measurement runs once per setText. It waits while the view is GONE, because
        // pendingMeasure stays set until then.
        if (pendingMeasure &&
                getVisibility() != View.GONE)
        {
            pendingMeasure = false;

            // Temporarily expand the text view to see how high it goes.
            toggleButton.setVisibility(View.GONE);
            // Unlimited lines give the real line count and full height. The toggle is GONE during
            // this pass, so it takes no space.
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int textLineCount = textView.getLineCount();

            // Text that fits leaves the toggle GONE and the lines unlimited, so the whole text
            // shows.
            if (textLineCount <= maxCollapsedLines)
                return;

            // Save the fully-expanded height of the text view.
            fullHeight = textView.getMeasuredHeight();

            if (collapsed)
                textView.setMaxLines(maxCollapsedLines);
            toggleButton.setVisibility(View.VISIBLE);
            // Second pass, with the line limit applied when collapsed and the toggle visible,
            // giving the sizes the layout actually uses.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (collapsed) {
                // Once laid out, remember the height the layout takes besides the text view.
                textView.post(new Runnable(){
                    @Override
                    public void run() {
                        extraHeight = ExpandableTextView.this.getHeight() - textView.getHeight();
                    }
                });
                collapsedHeight = getMeasuredHeight();
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * @see android.widget.TextView#setMovementMethod(android.text.method.MovementMethod)
     */
    public void setMovementMethod(MovementMethod movementMethod)
    {
        textView.setMovementMethod(movementMethod);
    }

    /**
     * Sets the expandable text.
     */
    public void setText(CharSequence text)
    {
        pendingMeasure = true;
        if (textView == null)
            initViews();
        textView.setText(text, TextView.BufferType.SPANNABLE);
        setVisibility(((text.length() == 0)) ? GONE : VISIBLE);
    }

    /**
     * Sets the expandable text.
     */
    public void setText(String text)
    {
        pendingMeasure = true;
        if (textView == null)
            initViews();
        // Unlike the CharSequence overload, this trims surrounding whitespace before the length
        // check, so a blank string hides the view.
        String str = text.trim();
        textView.setText(str, TextView.BufferType.SPANNABLE);
        setVisibility(((str.length() == 0)) ? GONE : VISIBLE);
    }

    /**
     * Animates this layout's height linearly from startHeight to endHeight over animationDuration.
     * It also caps the text view's height and fades the text in.
     */
    protected class ExpandAnimation extends Animation {

        private final int startHeight;

        private final int endHeight;

        private final View targetView;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {

            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {

            // For example, going from 100 to 300 at interpolatedTime 0.25 gives 100 + 200 * 0.25 =
            // 150.
            final int newHeight =
                    (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

            textView.setMaxHeight(newHeight - extraHeight);

            // Alpha climbs from collapsedAlpha to 1: with 0.7, the halfway point gives 0.7 + 0.5 *
            // 0.3 = 0.85.
            setViewAlpha(textView, collapsedAlpha + interpolatedTime * (1 - collapsedAlpha));
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
    /**
     * Because the flag is static, setting it from anywhere skips the next click on any instance.
     */
    public static boolean skipNextClick = false;
}
