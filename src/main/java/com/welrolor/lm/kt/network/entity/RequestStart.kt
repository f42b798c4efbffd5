/*
 * Names four possible outcomes of a request: Success, Empty, Failed and Error.
 */
package com.welrolor.lm.kt.network.entity

enum class RequestStart {
    Success, Empty, Failed, Error
}
