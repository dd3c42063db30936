/*
 * Extends Identifiable so each implementer offers a name besides its id.
 */
package com.zoho.shifts.kiosk.component

interface Pickable: Identifiable{
  val name: String
}
