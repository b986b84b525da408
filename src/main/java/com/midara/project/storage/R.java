package com.midara.project.storage;

public final class R {
    private R() {
    }
}
