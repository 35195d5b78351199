// Stand-in for the JellyToggleButton library's State (not served).
package com.nightonke.jellytogglebutton;

public enum State { LEFT, LEFT_TO_RIGHT, RIGHT, RIGHT_TO_LEFT }
