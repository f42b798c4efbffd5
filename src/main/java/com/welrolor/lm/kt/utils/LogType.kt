/*
 * Five log levels, listed from VERBOSE up to ERROR.
 */
package com.welrolor.lm.kt.utils

enum class LogType {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
