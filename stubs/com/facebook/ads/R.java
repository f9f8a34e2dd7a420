// Stand-in for Facebook Audience Network (an ad service that no registry here serves): only what the app calls.
// No layout of the app holds a view with this id, so a lookup by it finds none.
package com.facebook.ads;

public final class R {
    public static final class id {
        public static final int progressBar = 0x7e000001;
    }
}
