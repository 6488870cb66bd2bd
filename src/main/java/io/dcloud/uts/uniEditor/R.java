package io.dcloud.uts.uniEditor;

public final class R {
    private R() {
    }
}
