package uts.sdk.modules.apexGuCheng;

public final class R {
    private R() {
    }
}
