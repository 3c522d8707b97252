/*
 * Turns a patient's lab results into three parallel lists for charting: chart entries keyed by
 * result time in epoch millis, date labels, and abnormal flags. getEntries asks LowerBound for the
 * cutoff of the chosen window and skips labs whose time is not a parseable ISO date-time or whose
 * value is blank. It keeps labs strictly after the cutoff, or all of them when the cutoff is null,
 * and returns the lists together in one map.
 */
package com.ta.mhav.fragment.labs;

import com.github.mikephil.charting.data.Entry;
import com.ta.mhav.model.MyLabs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class FilterLab {
    private DateTimeFormatter isoDateTimeFormatter = ISODateTimeFormat.dateTime();
    private LowerBound lowerBound;
    private Date lowerBoundDate;
    private ArrayList<Entry> valueEntries = new ArrayList<Entry>();
    private ArrayList<String> labels = new ArrayList<String>();
    private ArrayList<Boolean> abnormal = new ArrayList<Boolean>();
    private HashMap<String,Object> hashMap= new HashMap<String,Object>();

    /**
     * The map holds "entries", "labels" and "abnormal"; they are put only inside the loop, after a
     * lab passes both checks.
     */
    protected HashMap getEntries(String timeWindow, List<MyLabs> patientLabs){
        lowerBound = new LowerBound(new Date());
        lowerBoundDate = lowerBound.get(timeWindow);

        for(MyLabs myLab: patientLabs){
            if( labDateAvailable(myLab) && labValueAvailable(myLab)) {

                DateTime dt = isoDateTimeFormatter.parseDateTime(myLab.getResultDateTimeStr());

                if (lowerBoundDate != null) {
                    // isAfter is strict, so a result exactly at the cutoff is dropped.
                    if (dt.isAfter(new DateTime(lowerBoundDate))){
                        add(dt,myLab);
                    }
                }else{
                    add(dt,myLab);
                }
                hashMap.put("entries",valueEntries);
                hashMap.put("labels",labels);
                hashMap.put("abnormal",abnormal);
            }
        }
        return hashMap;
    }

    private boolean labDateAvailable(MyLabs mylab){
        boolean available = false;
        if(mylab.getResultDateTimeStr() != null && !mylab.getResultDateTimeStr().trim().equalsIgnoreCase("")){
            try{
                isoDateTimeFormatter.parseDateTime(mylab.getResultDateTimeStr());
                available = true;
            }catch(Exception e){
                    //DO NOTHING
            }
        }
        return available;
    }
    private boolean labValueAvailable(MyLabs mylab){
        if( mylab.getValue() != null && !mylab.getValue().trim().equalsIgnoreCase("")){
            return true;
        }
        return false;
    }

    private void add(DateTime dt, MyLabs myLabResult) {
        // The value must parse as a float, or NumberFormatException leaves getEntries. Index i in
        // each of the three lists describes the same lab.
        valueEntries.add(new Entry(dt.getMillis(),Float.parseFloat(myLabResult.getValue())));
        labels.add(dt.toString("MMM d, yyyy"));
        abnormal.add(myLabResult.isAbnormalResult());
    }
}
