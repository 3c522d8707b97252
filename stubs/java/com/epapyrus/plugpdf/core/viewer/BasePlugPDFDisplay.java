// Stand-in for the PlugPDF SDK's BasePlugPDFDisplay, which no registry serves: only its page
// display modes, the type that ReaderListener.onChangeDisplayMode names.
package com.epapyrus.plugpdf.core.viewer;

public abstract class BasePlugPDFDisplay {

    public enum PageDisplayMode { HORIZONTAL, VERTICAL }
}
