/*
 * Defines an open exception whose constructors pass a message, a cause, or both to Exception.
 */
package app.api

import com.google.android.gms.common.api.Status

open class ApiException : Exception {
    /**
     * The message is built as "code: message", and a null status message becomes empty, so code 7
     * with no message gives "7: ".
     */
    constructor(status: Status) : super("${status.statusCode}: ${status.statusMessage ?: ""}")
    constructor(message: String) : super(message)
    constructor() : super()
    constructor(message: String?, kind: Int) : super(message)
    constructor(message: String?, throwable: Throwable?) : super(message, throwable)
    constructor(throwable: Throwable?) : super(throwable)
}
