package com.quatenex.patient.app.debug;

import com.orhanobut.logger.Logger;

/**
 * Debug-only setup: the logger's tag.
 */
public class DebugEnvironment {
    public static void init() {
        Logger.init("patient");
    }
}
