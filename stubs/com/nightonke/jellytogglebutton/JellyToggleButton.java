// Stand-in for the JellyToggleButton library (not served): only the listener interface is used.
package com.nightonke.jellytogglebutton;

public class JellyToggleButton {
    public interface OnStateChangeListener {
        void onStateChange(float process, State state, JellyToggleButton jtb);
    }
}
