/*
 * Holds an elapsed time as separate hour, minute and second strings.
 */
package com.zoho.shifts.kiosk.component

class ElapsedDuration(
  val hour: String,
  val minute: String,
  val second: String,
)
