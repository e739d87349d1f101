package com.galrera.wordprocess.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void datesAreNormalisedAndBadInputGivesEmptyOrZero() {
        assertEquals("2024-03-05", DateUtils.dateToString("2024-3-5", null));
        assertEquals("", DateUtils.dateToString("not a date", null));
        assertEquals(0L, DateUtils.getDataTime("", null));
        assertEquals("20240305", DateUtils.getDataTime(DateUtils.getDataTime("2024-03-05", null), "yyyyMMdd"));
    }
}
