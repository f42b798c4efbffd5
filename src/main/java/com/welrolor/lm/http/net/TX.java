package com.welrolor.lm.http.net;

/**
 * Element of TXResponse.items; the code reads none of its fields.
 */
public class TX {
}
