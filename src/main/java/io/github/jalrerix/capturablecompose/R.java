package io.github.jalrerix.capturablecompose;

public final class R {
    private R() {
    }
}
