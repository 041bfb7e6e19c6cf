/*
 * Receives banner ad events from Start and reacts to none of them; every callback body here,
 * including the error switch, is empty.
 */
package com.talsato.photoframes;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
private Context mContext;

/**
 * @param context The current context.
 */
public ToastAdListener(Context context) {
    mContext = context;
}

@Override
public void onAdLoaded() {
    
}

@Override
public void onAdFailedToLoad(int errorCode) {
    switch (errorCode) {
    }
}

@Override
public void onAdOpened() {
    

}

@Override
public void onAdClosed() {
 
    
}

@Override
public void onAdLeftApplication() {
    
}

}
