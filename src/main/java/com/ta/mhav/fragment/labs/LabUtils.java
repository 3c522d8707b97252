/*
 * Reports whether any lab in the list has a value that StringUtils.isAValidNumber rejects; a null
 * or empty list gives false.
 */
package com.ta.mhav.fragment.labs;

import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.StringUtils;

import java.util.List;

public class LabUtils {

    protected static boolean nonNumeric(List<MyLabs> list) {
        boolean result = false;
        int counter = 0;
        if (list != null) {
                for (MyLabs myLab : list) {
                    if (!StringUtils.isAValidNumber(myLab.getValue())) counter++;
                }
                if (counter > 0) result = true;
            }
        return result;
    }
}
