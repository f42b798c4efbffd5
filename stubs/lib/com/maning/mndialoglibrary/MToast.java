// Stand-in for MNProgressHUD (maning): com.maning.mndialoglibrary.MToast (only the members the
// app calls).
package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a long toast. */
public class MToast {

    public static void makeTextLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
