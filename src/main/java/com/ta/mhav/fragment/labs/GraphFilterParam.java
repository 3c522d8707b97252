/*
 * Time windows for the lab graph; LowerBound compares window strings with these constant names.
 */
package com.ta.mhav.fragment.labs;

public enum GraphFilterParam {
    All,
    Year,
    Month,
    Week
}
