// Stand-in for ExoMedia's OnPreparedListener (ExoMedia needs libraries that no registry here serves).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
