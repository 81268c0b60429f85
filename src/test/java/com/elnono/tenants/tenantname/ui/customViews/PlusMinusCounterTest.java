/*
 * Tests PlusMinusCounter on its own, with a plain Application so that none of the app's startup
 * code runs. The first test clicks the plus and minus buttons on an attached counter and checks
 * the count, the label, the listener and which button is enabled at each bound. The second calls
 * the bound setters on an unattached counter and checks that each one pulls the count inside the
 * new range.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.elnono.tenants.tenantname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlusMinusCounterTest {

    private void click(PlusMinusCounter counter, int id) {
        counter.findViewById(id).performClick();
        // ButterKnife's debouncing listener is re-enabled by a posted runnable.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clicksChangeCountAndButtonsDisableAtBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlusMinusCounter counter = new PlusMinusCounter(activity);
        // Attached, so that the posted runnable re-enabling clicks runs.
        activity.setContentView(counter);
        // A one-element array, because the lambda cannot assign a local variable.
        int[] reported = {0};
        counter.setOnCountChangeListener(count -> reported[0] = count);
        counter.setMaxCount(3);

        // The count starts at one, so a single plus click gives two.
        click(counter, R.id.plusButton);
        assertEquals(2, counter.getCount());
        assertEquals("2", counter.counter.getText().toString());
        assertEquals(2, reported[0]);
        click(counter, R.id.plusButton);
        // Reaching the maximum of 3 disables plus and leaves minus on.
        assertEquals(3, counter.getCount());
        assertFalse(counter.plusButton.isEnabled());
        assertTrue(counter.minusButton.isEnabled());

        // 3 to 2 to 1; minus turns off at 1, so 1 is the lower bound when none is set.
        click(counter, R.id.minusButton);
        click(counter, R.id.minusButton);
        assertEquals("1", counter.counter.getText().toString());
        assertFalse(counter.minusButton.isEnabled());
        assertTrue(counter.plusButton.isEnabled());
    }

    @Test
    public void boundsPullTheCountIn() {
        // Never attached to a window: the setters update count and buttons without any click or
        // looper step.
        PlusMinusCounter counter = new PlusMinusCounter(RuntimeEnvironment.getApplication());
        counter.setCount(5);
        counter.setMaxCount(3);
        assertEquals(3, counter.getCount());
        assertFalse(counter.plusButton.isEnabled());

        // Raising the minimum above the count of 3 lifts the count to 4 and disables minus.
        counter.setMinCount(4);
        assertEquals(4, counter.getCount());
        assertFalse(counter.minusButton.isEnabled());

        // Widening each bound again turns the matching button back on.
        counter.setMaxCount(10);
        assertTrue(counter.plusButton.isEnabled());
        counter.setMinCount(1);
        assertTrue(counter.minusButton.isEnabled());
    }
}
