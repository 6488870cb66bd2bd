package io.dcloud.uts.uniAuthentication;

public final class R {
    private R() {
    }
}
