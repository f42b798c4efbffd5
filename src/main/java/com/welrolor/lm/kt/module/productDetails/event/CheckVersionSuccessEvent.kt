/*
 * Event carrying the raw string body of a successful version check.
 */
package com.welrolor.lm.kt.module.productDetails.event

class CheckVersionSuccessEvent(val body: String)
