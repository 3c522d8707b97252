// Stand-in for the PlugPDF SDK's exceptions, which no registry serves.
package com.epapyrus.plugpdf.core;

public class PlugPDFException extends RuntimeException {

    public PlugPDFException(String message) {
        super(message);
    }

    /** Thrown by PlugPDF.init for a key it refuses. */
    public static class InvalidLicense extends PlugPDFException {

        public InvalidLicense(String message) {
            super(message);
        }
    }
}
