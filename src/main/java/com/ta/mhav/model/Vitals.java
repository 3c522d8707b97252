/*
 * A list of MyVitalRecords tagged with a vital type, used to reshape readings into the numeric
 * series that VitalsEntries charts. convert splits blood pressure into systolic and diastolic
 * series, turns feet-and-inches heights into total inches, and leaves other types as a single
 * series. format reverses the height conversion for axis and value labels.
 */
package com.ta.mhav.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Vitals extends ArrayList<MyVitalRecords> {

    public static final String NONE = "";
    public static final String HEIGHT = "Height";
    public static final String SYSTOLIC = "Systolic";
    public static final String DIASTOLIC = "Diastolic";
    public static final String BLOOD_PRESSURE = "Blood Pressure";

    /**
     * For HEIGHT, treats num as total inches: 70 gives 70/12 = 5 feet and 70%12 = 10 inches, so
     * the result is 5' 10"; fractional inches are dropped by the int casts. Any other type gives
     * String.valueOf, so 120 becomes "120.0".
     */
    public static String format(String type, float num) {
        return (HEIGHT.equals(type))
                ? (int) (num / 12f) + "' " + (int) (num % 12f) + "\""
                : String.valueOf(num);
    }

    /**
     * Fixed at construction; convert and VitalsDataSet choose their behavior by comparing it with
     * the constants above.
     */
    private final String type;

    public Vitals(String type) {
        this.type = type;
    }

    public Vitals(String type, List<MyVitalRecords> vitalsRecords) {
        this(type);
        this.addAll(vitalsRecords);
    }

    public String getType() {
        return type;
    }

    /**
     * Returns two series for BLOOD_PRESSURE, one for HEIGHT, and otherwise this list itself
     * wrapped in a one-element list; the record order is kept in each case.
     */
    public List<Vitals> convert() {

        return (BLOOD_PRESSURE.equals(type))
                ? convertBloodPressure(this)
                : (HEIGHT.equals(type))
                ? convertHeight(this)
                : Arrays.asList(this);
    }

    private List<Vitals> convertBloodPressure(List<MyVitalRecords> vitalsRecords) {

        Vitals systolicRecords = new Vitals(SYSTOLIC);
        Vitals diastolicRecords = new Vitals(DIASTOLIC);

        for (MyVitalRecords vitalRecord : vitalsRecords) {

            // A value such as "120/80" splits into "120" and "80"; a value with no "/" leaves
            // values[1] out of range and throws ArrayIndexOutOfBoundsException.
            String[] values = vitalRecord.getValue().split("/");

            // setValue is applied to the clone() result, not to the record in this list, and the
            // other fields of each split reading come from that clone.
            MyVitalRecords systolicRecord = vitalRecord.clone();
            systolicRecord.setValue(values[0]);
            systolicRecords.add(systolicRecord);

            MyVitalRecords diastolicRecord = vitalRecord.clone();
            diastolicRecord.setValue(values[1]);
            diastolicRecords.add(diastolicRecord);

        }
        return Arrays.asList(systolicRecords, diastolicRecords);
    }

    private List<Vitals> convertHeight(List<MyVitalRecords> vitalsRecords) {
        Vitals heights = new Vitals(HEIGHT);
        for (MyVitalRecords vitalRecord : vitalsRecords) {
            MyVitalRecords heightRecord = vitalRecord.clone();
            // Parses "5' 10\"": the split on the apostrophe gives "5" and " 10\"", the part after
            // it is cut at the quote and trimmed to "10", and the total is 5*12 + 10 = 70. A value
            // without an apostrophe throws ArrayIndexOutOfBoundsException, and non-numeric parts
            // throw NumberFormatException.
            String[] value = heightRecord.getValue().split("'");
            int heightInches = (Integer.parseInt(value[0].trim()) * 12) + Integer.parseInt(value[1].split("\"")[0].trim());
            heightRecord.setValue(String.valueOf(heightInches));
            heights.add(heightRecord);
        }
        return Arrays.asList(heights);
    }
}
