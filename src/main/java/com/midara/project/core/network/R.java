package com.midara.project.core.network;

public final class R {
    private R() {
    }
}
