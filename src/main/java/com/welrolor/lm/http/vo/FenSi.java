/*
 * Empty class that declares no fields and no methods.
 */
package com.welrolor.lm.http.vo;

public class FenSi {
}
