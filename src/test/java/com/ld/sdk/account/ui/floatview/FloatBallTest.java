/*
 * Tests the floating ball owned by the service that UserCenterTestBase binds. After login the ball
 * is attached and visible. Clicking it opens the user centre on the gift page and hides it, and
 * closing the centre brings it back. The second test sends the show_user_center broadcast with an
 * ldbit amount and checks that a matching charge screen request is started.
 */
package com.ld.sdk.account.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dralelin.jzsy.ld.R;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.UserCenterTestBase;
import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.charge.response.ChargeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends UserCenterTestBase {

    @Test
    public void ballShowsAfterLoginOpensCentreAndComesBackOnClose() {
        loginByName("ball01", "secret01");
        // Read from the service's ball field by reflection; a non-null parent shows that it was
        // added to a window.
        FloatBall ball = ReflectionHelpers.getField(ballService, "ball");
        assertNotNull(ball.getParent());
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.VISIBLE, ball.findViewById(R.id.float_ball_hint).getVisibility());

        assertTrue(ball.performClick());
        await(() -> dialog() != null && dialog().isShowing());
        // The ball stays hidden while the centre is showing.
        assertEquals(View.GONE, ball.getVisibility());
        idle(700);
        assertTrue(page() instanceof GiftBagAccountView);

        dialog().dismiss();
        await(() -> !dialog().isShowing());
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    /**
     * The charge screen asks for a ldbit top-up by broadcast; the ball service hands a ldbit order
     * back to the charge flow.
     */
    @Test
    public void ldbitShortfallBroadcastStartsTopUpCharge() {
        loginByName("ball02", "secret02");
        shadowOf(activity).clearNextStartedActivities();
        activity.sendBroadcast(new Intent("com.ld.show_user_center").putExtra("ldbit", 300));
        // An ldbit value of 300 must become a 300 charge with a matching product description;
        // idle(600) lets the service's posted work run first.
        idle(600);
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        ChargeRequest request = ChargeRequest.read(charge);
        assertEquals("300", request.amount);
        assertEquals("充值300个雷币", request.productDesc);
    }
}
