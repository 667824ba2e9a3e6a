// Stand-in for com.facebook.Response of the Facebook Android SDK (sign-in is not rebuilt here):
// handed to request callbacks; the app reads nothing from it.
package com.facebook;

/**
 * Unlike the SDK's Response, it carries no data or error.
 */
public class Response {

    Response() {
    }
}
