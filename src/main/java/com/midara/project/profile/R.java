package com.midara.project.profile;

public final class R {
    private R() {
    }
}
