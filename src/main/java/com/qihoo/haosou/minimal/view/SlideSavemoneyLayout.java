/*
 * Panel that plays a brief spin and count-up when saving starts. startSaving spins two child views
 * in opposite directions, loads the target total from FreeWifiFlowTracker and steps the count text
 * toward it, while refreshSpeed puts the current network speed on the spinning image. stopSaving
 * ends the spin, and a runnable queued by startSaving fires after one animation length. The
 * running flag decides both whether the spin can restart and how animateCount behaves.
 */
package com.qihoo.haosou.minimal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.FreeWifiFlowTracker;
import com.qihoo.haosou.minimal.util.NetSpeedMonitor;

public class SlideSavemoneyLayout extends RelativeLayout {

    private SaveMoneySpeedImageView speedImageView = null;
    private ImageView animIcon = null;
    private TextView countText = null;

    /**
     * Set by startSaving and cleared by stopSaving; while true, animateCount keeps stepping
     * instead of jumping to the total.
     */
    boolean running = false;
    private RotateAnimation clockwiseAnim = null;
    private RotateAnimation counterClockwiseAnim = null;
    private int animDuration = 1000;
    private double savedMoney = 2.8f;
    private double displayedMoney = 0;

    /**
     * Created on the constructing thread, so the speed ticks run on that thread's looper.
     */
    Handler handler = new Handler();
    private Runnable tickRunnable = new SpeedTickRunnable( this );
    private Runnable stopRunnable = null;

    public SlideSavemoneyLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );

        initViews();
        initAnimations();
    }

    private void initViews() {
        inflate( getContext(), R.layout.slide_savemoney_layout, this );

        speedImageView = ( SaveMoneySpeedImageView ) findViewById( R.id.savemoney_speed_iv );
        animIcon = ( ImageView ) findViewById( R.id.savemoney_anim_icon );
        countText = ( TextView ) findViewById( R.id.savemoney_count );
    }

    private void initAnimations() {

        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        // The negative end angle turns this one anticlockwise and the other clockwise, each around
        // its own centre over animDuration, slowing as it ends.
        clockwiseAnim = new RotateAnimation( 0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f );

        counterClockwiseAnim = new RotateAnimation( 0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f );

        clockwiseAnim.setDuration( animDuration );
        clockwiseAnim.setInterpolator( interpolator );

        counterClockwiseAnim.setDuration( animDuration );
        counterClockwiseAnim.setInterpolator( interpolator );
    }

    @SuppressLint( "DefaultLocale" )
    public void setSaveMoney( double money ) {
        String moneyText = "";
        // Above 100 the value is truncated to an integer (123.9 shows 123), above 10 it gets one
        // decimal (12.34 shows 12.3), otherwise two (2.8 shows 2.80); the formats use the default
        // locale's decimal mark.
        if ( money > 100 ) {
            moneyText += ( int ) money;
        } else if ( money > 10 ) {
            moneyText = String.format( "%.1f", money );
        } else {
            moneyText = String.format( "%.2f", money );
        }

        countText.setText( moneyText );
    }

    public void startSaving() {
        if ( !running ) {
            speedImageView.startAnimation( clockwiseAnim );
            animIcon.startAnimation( counterClockwiseAnim );

            running = true;

            // Queued for one animation length; stopSaving removes it if saving stops first.
            stopRunnable = new StopSavingRunnable( this );
            postDelayed( stopRunnable, animDuration );

            savedMoney = FreeWifiFlowTracker.getInstance( getContext() )
                    .getTotalFlowMb();

            animateCount();
            refreshSpeed();
        }
    }

    public void stopSaving() {
        if ( running ) {
            speedImageView.clearAnimation();
            animIcon.clearAnimation();
            removeCallbacks( stopRunnable );
            running = false;
        }
    }

    final void refreshSpeed() {
        // Dropping any queued tick first keeps at most one tick pending on the handler, even when
        // this is called repeatedly.
        handler.removeCallbacks( tickRunnable );

        // While the view is hidden nothing is queued, so the one-second updates stop until this is
        // called again.
        if ( isShown() ) {
            String kbSpeed = NetSpeedMonitor.getInstance().getSpeedText();
            speedImageView.setSpeedText( kbSpeed );

            handler.postDelayed( tickRunnable, 1000 );
        }
    }

    final void animateCount() {
        // When not running, the total is shown at once.
        if ( !running ) {
            displayedMoney = 0;
            setSaveMoney( savedMoney );
        } else if ( ( savedMoney - displayedMoney ) > ( savedMoney / 10.0 ) ) {
            displayedMoney += ( savedMoney - displayedMoney ) / 2.0f;
            setSaveMoney( displayedMoney );
            postDelayed( new CountTickRunnable( this ), animDuration / 10 );
        } else {
            displayedMoney = 0;
            setSaveMoney( savedMoney );
        }
    }
}
