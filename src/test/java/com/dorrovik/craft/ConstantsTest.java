/*
 * Checks that Constants.needUmeng() turns the static isUmeng flag on, clearing the flag first so
 * that earlier state cannot pass the test.
 */
package com.dorrovik.craft;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void needUmengSetsIsUmeng() {
        Constants.isUmeng = false;
        Constants.needUmeng();
        assertTrue(Constants.isUmeng);
    }
}
