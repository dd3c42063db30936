/*
 * An exception that carries only a string code.
 */
package com.zoho.shifts.kiosk.util

class WfmException constructor(val code:String) : Exception() {
}
