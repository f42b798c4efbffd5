/*
 * Wraps a result body of any type so it can be posted as an event.
 */
package com.welrolor.lm.kt.model.event

class DataResultEvent<T>(val body: T)
