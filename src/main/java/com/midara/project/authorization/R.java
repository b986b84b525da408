package com.midara.project.authorization;

public final class R {
    private R() {
    }
}
