// Stand-in for the PlugPDF SDK's DocumentState, which no registry serves: the result that a
// ReaderView reports when it has tried to open a document.
package com.epapyrus.plugpdf.core.viewer;

public class DocumentState {

    /** Without an accepted licence, opening always ends in INVALID_LICENSE. */
    public enum OPEN { INVALID_LICENSE }
}
