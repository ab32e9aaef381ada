package com.selvevo.shared.model;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.ApplianceListAdapter;
import com.selvevo.shared.view.MainControlPageActivity;

/**
 * this class abstracts a toggle switch that is styled and functionaly similar to the default
 * android switch widget
 * 
 */
public class CustomToggleSwitch {

    // toggles view
    private final int toggleSwitchTranslationDips = 47; // translation distance of the handle

    // animation settings
    private final int toggleAnimationBaseDuration = 300; // baseline translation
    // duration,
    // unit:ms

    // click detection
    private final int x_cord_click_threshold = 2; // unit: px
    /**
     * A touch counts as a click only when both limits are strictly undercut: under 150 ms and
     * under 2 px of horizontal travel.
     */
    private final int click_time_threshold_ms = 150; // unit: ms

    // switch status
    boolean position = false; // two states only: 'on' [true], and 'off' [false]
    private int initial_x = 0; // unit: px
    private long initial_t = 0; // unit: ms

    // layout
    final int windowWidthInPortrait;
    final int windowHeightInPortrait;
    final boolean isDevicesTab;
    final int index;
    ImageButton toggleButton; // View which contains the layout image of the

    // toggle switch
    ImageView offHandle;
    int offRightMargin;
    int onRightMargin;
    View loading;

    ImageView hideToggleCover;
    ImageView inactiveToggleCover;

    public CustomToggleSwitch(View switchLayout, boolean _isDevicesTab, int _index, Context context) {

        this.toggleButton = (ImageButton) switchLayout.findViewById(R.id.on_off_toggle);

        this.offHandle = (ImageView) switchLayout.findViewById(R.id.slider_handle_off);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) offHandle.getLayoutParams();

        this.offRightMargin = params.rightMargin;
        // The handle is placed by its right margin. Off uses the layout's margin, and on is 47 dp
        // less, which moves the handle right. At density 2.0 with an off margin of 100 px, on is
        // 100 - 94 = 6 px.
        this.onRightMargin = this.offRightMargin - (int) this.dipToPx(this.toggleSwitchTranslationDips);

        this.loading = switchLayout.findViewById(R.id.toggle_progress);

        this.hideToggleCover = (ImageView) switchLayout.findViewById(R.id.hide_toggle_cover);

        this.inactiveToggleCover = (ImageView) switchLayout.findViewById(R.id.toggle_inactive_cover);

        // for drag animation properties

        int orientation = context.getResources().getConfiguration().orientation;

        // MainControlPageActivity's instance must exist when the switch is built.
        int width = (MainControlPageActivity.getInstance()
                .getWindowManager()
                .getDefaultDisplay()
                .getWidth());
        int height = MainControlPageActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();

        // these variables are maintained to eliminate programmatic orientation
        // detection during drag animations
        this.windowWidthInPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT ? width : height);
        this.windowHeightInPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT ? height : width);

        this.isDevicesTab = _isDevicesTab;

        this.index = _index;

    }

    /**
     * Snaps the handle into place with no animation and records the state; no power request is
     * sent.
     */
    public void setDeviceToggleSwitchState(boolean state) {
        if (this.toggleButton != null) {
            this.toggleButton.setBackgroundResource(state ? R.drawable.switch_on_bg : R.drawable.switch_off_bg);
        }

        if (this.offHandle != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.offHandle.getLayoutParams();
            if (state) {
                params.rightMargin = this.onRightMargin;
                this.offHandle.setLayoutParams(params);
            } else {
                params.rightMargin = this.offRightMargin;
                this.offHandle.setLayoutParams(params);
            }
        }

        this.position = state;
    }

    public void setToggleVisibility(boolean toggleState, boolean loadingState) {
        if (this.loading != null && this.hideToggleCover != null) {
            this.loading.setVisibility(loadingState ? View.VISIBLE : View.INVISIBLE);
            // the cover hides the toggle when it should not be shown
            this.hideToggleCover.setVisibility(toggleState ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setToggleEnabledState(boolean toggleEnabledState) {
        if (this.inactiveToggleCover != null) {
            this.inactiveToggleCover.setVisibility(toggleEnabledState ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setInactiveCoverClickListener(View.OnClickListener clickListener) {
        if (this.inactiveToggleCover != null)
            this.inactiveToggleCover.setOnClickListener(clickListener);
    }

    public void setToggleSwitchListener(View.OnClickListener clickListener) {
        if (this.toggleButton != null)
            this.toggleButton.setOnClickListener(clickListener);
    }

    public void setToggleDragListener(View.OnTouchListener touchListener) {
        if (this.offHandle != null)
            this.offHandle.setOnTouchListener(touchListener);
    }

    public void setToggleSwitchTag(Object tag) {
        if (this.toggleButton != null)
            this.toggleButton.setTag(tag);
        if (this.offHandle != null)
            this.offHandle.setTag(tag);
    }

    /**
     * Animated flip; the power request fires only once the animation ends.
     */
    public void performAnimatedToggle() {
        this.slide(!this.position);
    }

    private void slide(final boolean toPosition) {

        ImageView slider = this.offHandle;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.offHandle.getLayoutParams();

        // Lowering the right margin moves the handle right, so the x translation is the negated
        // margin change: from 100 px to 6 px gives deltaXPx = 94. Duration scales with distance:
        // the full 94 px takes 300 ms, half of it takes 150 ms, and no travel gives 0 ms.
        int startMarginRight = params.rightMargin;

        // note that the translation of the slider is measured in pixel points
        // not display points
        float deltaXPx = (((toPosition ? this.onRightMargin : this.offRightMargin) - startMarginRight) * -1);

        // animation duration is linearly proportionate to the distance the
        // slider tab must traverse
        int duration = (int) (this.toggleAnimationBaseDuration * Math.abs((deltaXPx / this.dipToPx(this.toggleSwitchTranslationDips))));

        // always start from position equal to 0
        final TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,
                Animation.ABSOLUTE,
                deltaXPx,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0);

        // handle input of data variables for button switching below in
        // AnimationListener.onAnimationEnd()
        slide.setDuration(duration);

        slide.setFillEnabled(true);

        slide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // This is read before setDeviceToggleSwitchState overwrites position. Setting the
                // margin to the target keeps the handle in place once the animation's transform
                // ends.
                boolean stateChanged = CustomToggleSwitch.this.position != toPosition;

                CustomToggleSwitch.this.setDeviceToggleSwitchState(toPosition);
                if (CustomToggleSwitch.this.isDevicesTab && stateChanged) {
                    // Only the devices tab sends a request, and only when the state actually
                    // changed. The task type goes first, as the task manager requires, and index
                    // follows it.
                    MainControlPageActivity.getInstance().deviceListAdapter.requestTask(ApplianceListAdapter.ApplianceTask.TOGGLE_APPLIANCE_POWER, CustomToggleSwitch.this.index);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        slider.startAnimation(slide);

    }

    // convert device-independent pixels ('DP', or dips) into pixel points
    public float dipToPx(int dp) {
        // Uses the main activity's display metrics, so that instance must exist.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                MainControlPageActivity.getInstance().getDisplayMetrics());
    }

    /**
     * Returns true only from ACTION_UP or ACTION_CANCEL when a flip was started; every other
     * action returns false.
     */
    public boolean drag(MotionEvent event, int currentOrientation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.offHandle.getLayoutParams();

        // The width for the current orientation comes from the portrait values captured at
        // construction.
        int orientedWindowWidth = (currentOrientation == Configuration.ORIENTATION_PORTRAIT ? this.windowWidthInPortrait : this.windowHeightInPortrait);

        switch (event.getAction()) {
            // user contacts screen
            case MotionEvent.ACTION_DOWN: {
                this.initial_x = (int) event.getRawX();
                this.initial_t = System.currentTimeMillis();
                break;
            }
            // user stops touching window objects (click and drag animations
            // handled within the same space)
            case MotionEvent.ACTION_UP: {
                int x_cord = (int) event.getRawX();
                long current_t = System.currentTimeMillis();
                boolean switched;

                if ((Math.abs((current_t - this.initial_t)) < this.click_time_threshold_ms)
                        && (Math.abs((x_cord - this.initial_x)) < this.x_cord_click_threshold)) {
                    // a short touch without movement counts as a click: flip the switch
                    this.slide(!this.position);
                    switched = true;

                } else {
                    switched = this.handleDragEnded(event, orientedWindowWidth);

                }

                // Resetting means a later UP without a matching DOWN measures from zero and is not
                // taken for a click.
                this.initial_t = 0;
                this.initial_x = 0;

                return switched;

            }
            case MotionEvent.ACTION_MOVE: {

                int x_cord = (int) event.getRawX();

                // the handle is positioned through its right margin, so the
                // margin is derived from the touch position
                int width = this.offHandle.getWidth();
                // This puts the handle's centre under the finger, treating the margin as measured
                // from the window's right edge. For a 720 px window, a touch at 600 px and a 40 px
                // wide handle, the margin is 720 - 600 - 20 = 100.
                int x = orientedWindowWidth - x_cord - (width / 2);

                // keep within range
                if (x > this.offRightMargin) {
                    x = this.offRightMargin;
                } else if (x < this.onRightMargin) {
                    x = this.onRightMargin;
                }

                params.rightMargin = x;

                this.offHandle.setLayoutParams(params);

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A canceled gesture settles to the nearer end, just like a released drag.
                return this.handleDragEnded(event, orientedWindowWidth);
            }
            case MotionEvent.ACTION_OUTSIDE: {
                // Returns the handle to the recorded position without changing state.
                this.slide(this.position); // slide back to
                // starting position
                break;
            }
        }

        return false;
    }

    /**
     * Snaps to the nearer end. With on at 6 px and off at 100 px, a release at 40 px goes on. A
     * tie at 53 px goes off because the comparison below is strict.
     */
    private boolean handleDragEnded(MotionEvent event, int orientedWindowWidth) {
        // orientation should already be checked prior to invocation
        int x_cord = (int) event.getRawX();
        int width = this.offHandle.getWidth();
        int x = orientedWindowWidth - x_cord - (width / 2); // see
        // ActionMove
        // for
        // details

        // keep within range
        if (x > this.offRightMargin) {
            x = this.offRightMargin;
        } else if (x < this.onRightMargin) {
            x = this.onRightMargin;
        }

        int onDifference = Math.abs(this.onRightMargin - x);
        int offDifference = Math.abs(this.offRightMargin - x);

        boolean newPosition = onDifference < offDifference;
        boolean stateChanged = this.position != newPosition;

        this.slide(newPosition);

        // This reports only whether the state differs; the power request waits for the animation's
        // end.
        return stateChanged;
    }
}
