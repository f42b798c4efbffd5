/*
 * Response type that extends SuperResponse with a private list of TX items.
 */
package com.welrolor.lm.http.net;

import java.util.List;

public class TXResponse extends SuperResponse {
    private List<TX> items;
}
