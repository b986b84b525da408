package com.midara.project.designsystem;

public final class R {
    private R() {
    }
}
