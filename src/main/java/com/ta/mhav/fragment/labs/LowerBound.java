/*
 * Maps a window name to the earliest date to show, counted back from the date given at
 * construction: All gives null, Year 365 days, Month 30 and Week 7.
 */
package com.ta.mhav.fragment.labs;

import com.ta.mhav.utils.DateUtil;

import java.util.Date;

public class LowerBound {
    private Date currentDate;
    private Date lowerBoundDate;
    public LowerBound(Date currentDate){
        this.currentDate = currentDate;
    }

    /**
     * A null name throws. A name matching none of the four leaves the field unchanged, so a fresh
     * instance returns null.
     */
    public Date get(String timeWindow) {
        if(timeWindow.equals(GraphFilterParam.All.name())){
            lowerBoundDate = null;
        }

        if(timeWindow.equals(GraphFilterParam.Year.name())) {
            lowerBoundDate = DateUtil.dayBefore(currentDate, 365);
        }
        if(timeWindow.equals(GraphFilterParam.Month.name())){
            lowerBoundDate = DateUtil.dayBefore(currentDate, 30);
        }
        if(timeWindow.equals(GraphFilterParam.Week.name())) {
            lowerBoundDate = DateUtil.dayBefore(currentDate, 7);
        }
        return lowerBoundDate;
    }
}
