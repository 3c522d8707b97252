package com.ta.mhav.managers.accounts.pictures;

/*
    Possible picture operations
 */
public enum PictureAction {
    /**
     * Declaration order fixes ordinal(), so reordering changes any stored ordinal.
     */
    NONE,
    RESET,
    SAVE;
}
