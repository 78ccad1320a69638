/*
 * Checks two widgets under Robolectric. InputMoney must let an EditText hold digits with one point
 * and one digit after it. TimeCount must show the seconds left on its view while the view is
 * unclickable and selected, then restore the view when it ends.
 */
package com.pribero.weiqunbao.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class WidgetsTest extends AppTest {

    @Test
    public void inputMoneyTakesOnePointAndOneDigitAfterIt() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new InputMoney()});
        Editable text = editText.getText();
        // keys come as spanned text from an input method
        for (String key : new String[]{"1", "2", ".", ".", "5", "6", "a"}) {
            // Traced: "1", "2" and the first "." pass; the second ".", the "6" after "5" and the
            // "a" are refused, which leaves "12.5".
            text.append(new SpannableString(key));
        }
        assertEquals("12.5", text.toString());
        // typing over a selection replaces it
        text.replace(0, 2, new SpannableString("3"));
        assertEquals("3.5", text.toString());
    }

    @Test
    public void timeCountCountsDownAndReenablesItsView() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        new TimeCount(3000, 1000, button).start();
        idle();
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isClickable());
        assertTrue(button.isSelected());

        // Moving the main looper's clock on by the whole 3000 ms runs the timer to its finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("发送验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertFalse(button.isSelected());
    }
}
