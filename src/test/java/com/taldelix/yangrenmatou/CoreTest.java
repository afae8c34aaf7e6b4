/*
 * Checks the date helpers, half-up rounding and the six-digit pay password field directly, with
 * fresh() run before each test.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.DoubleUtil;
import com.taldelix.yangrenmatou.view.PasswordInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Issue 4: the rules of the app's core that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void datesAndCounts() {
        // One day, one hour, one minute and one second: 86,400,000 + 3,600,000 + 60,000 + 1,000 =
        // 90,061,000 ms.
        assertEquals(90_061_000L, DateUtil.timeDifference("2026-01-01 00:00:00", "2026-01-02 01:01:01"));
        // When the first date lacks its time part, the result is 0.
        assertEquals(0, DateUtil.timeDifference("2026-01-01", "2026-01-02 01:01:01"));
        String seconds = DateUtil.date2TimeStamp("2026-03-05 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2026-03-05 08:30", DateUtil.timeStamp2Date(seconds, "yyyy-MM-dd HH:mm"));
        // Arguments 100 and 105 give 5000: the difference of 5, times 1000.
        assertEquals(5000, DateUtil.TimeDifferenceguoqi("100", "105"));
        assertNull(DateUtil.stringToDate("签到"));
        // The substring of 8 characters is the year-month prefix, so both ends fall in the same
        // month.
        assertTrue(DateUtil.beginTime().endsWith("-01"));
        assertEquals(DateUtil.beginTime().substring(0, 8), DateUtil.endTime().substring(0, 8));
    }

    @Test
    public void pricesRoundHalfUp() {
        // The double nearest to 1.005 lies just below it, so getting 1.01 shows that the rounding
        // works from the decimal value.
        assertEquals(1.01, DoubleUtil.round(1.005, 2), 0);
        // 0.1 + 0.2 is 0.30000000000000004 as a double and must come back as 0.3.
        assertEquals(0.3, DoubleUtil.round(0.1 + 0.2, 2), 0);
    }

    @Test
    public void thePayPasswordFieldTakesSixDigitsAndReportsEachLength() {
        PasswordInput input = new PasswordInput(RuntimeEnvironment.getApplication(), null);
        List<Integer> lengths = new ArrayList<>();
        input.setTextLenChangeListener((text, len) -> lengths.add(len));
        // Seven digits are cut to the first six.
        input.setText("1234567");
        assertEquals("123456", input.getText().toString());
        input.setText("12");
        // The listener hears each length change, so after setting "12" the last report is 2.
        assertEquals(Integer.valueOf(2), lengths.get(lengths.size() - 1));
    }
}
