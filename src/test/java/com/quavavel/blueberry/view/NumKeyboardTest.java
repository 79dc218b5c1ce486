package com.quavavel.blueberry.view;

import android.app.Activity;
import android.widget.TextView;

import com.quavavel.blueberry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NumKeyboardTest {

    private static final String KEYS = "0123456789.+-<=";
    private static final int[] IDS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
            R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_dot, R.id.btn_add, R.id.btn_minus, R.id.btn_del, R.id.btn_sure};

    private NumKeyboard keyboard;
    private TextView amount;

    /** Taps the keys ('<' delete, '=' the confirm key) and returns the amount shown. */
    private String press(String keys) {
        for (char key : keys.toCharArray()) {
            keyboard.findViewById(IDS[KEYS.indexOf(key)]).performClick();
            ShadowLooper.idleMainLooper(); // lets the next tap through ButterKnife's debounce
        }
        return amount.getText().toString();
    }

    @Test
    public void buildsAmountsAsTheTallyAndBudgetScreensUseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        keyboard = new NumKeyboard(activity);
        activity.setContentView(keyboard); // attached, so the debounce's posted reset runs
        amount = new TextView(activity);
        keyboard.setTextView(amount);
        boolean[] sure = new boolean[1];
        keyboard.setOnNumKeyboardListener(() -> sure[0] = true);

        assertEquals("¥12.34", press("12.345"));
        assertEquals("¥12.34+7.5", press("+7.5"));
        assertEquals("¥12.34+7.", press("<"));
        assertEquals("¥12.34+", press("<<"));
        assertEquals("¥12.34", press("<"));
        assertEquals("¥12.34-20", press("-20"));
        assertEquals("¥-7.66", press("="));
        assertFalse(sure[0]);
        press("=");
        assertTrue(sure[0]);
        assertEquals(-7.66, keyboard.getSum(), 0);

        // a decimal ending in 0 loses just that digit, before and after an operator
        keyboard.setValue(0);
        assertEquals("¥12.7", press("12.70<"));
        assertEquals("¥12.7+0.3", press("+0.30<"));

        // an edited bill or budget starts from its amount, whatever was pending; saving folds in a pending sum
        keyboard.setValue(88.5);
        assertEquals("¥88.5+1.5", press("+1.5"));
        assertEquals(90, keyboard.getSum(), 0);
    }
}
