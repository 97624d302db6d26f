// Stand-in for Samsung's framework class com.samsung.android.displaysolution.SemDisplaySolutionManager
// (the "DisplaySolution" system service: panel brightness per luminance). Only the member the program
// calls. The host has no such service (getSystemService("DisplaySolution") gives null); an instance
// knows no panel luminance table, so every nit answers -1 (no brightness for it).
package com.samsung.android.displaysolution;

public class SemDisplaySolutionManager {
    /** The panel brightness level that gives this luminance (nit), or -1 when none does. */
    public float getFingerPrintBacklightValue(int nit) {
        return -1f;
    }
}
