/*
 * Gives implementers a string id that callers can use to tell items apart.
 */
package com.zoho.shifts.kiosk.component

interface Identifiable {
  val id: String
}
