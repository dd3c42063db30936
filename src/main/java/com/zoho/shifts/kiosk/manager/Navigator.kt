/*
 * Manages a back stack by changing a list the caller owns, so every change shows wherever that
 * list is read. The last element is the current screen.
 */
package com.zoho.shifts.kiosk.manager

class Navigator<T>(private val backStack: MutableList<T>) {

    fun push(screen: T) {
        backStack.add(screen)
    }

    fun pop() {
        // Keeps the root screen, so pop on a one-screen stack does nothing.
        if (backStack.size > 1) {
            backStack.removeLastOrNull()
        }
    }

    fun replace(screen: T) {
        backStack[backStack.lastIndex] = screen
    }

    fun clearAndPush(screen: T) {
        backStack.removeAll { true }
        backStack.add(screen)
    }

    fun popUpTo(targetIndex: Int) {
        // An out-of-range index is ignored. For example, [A,B,C,D] with 1 leaves [A,B].
        if ((targetIndex in 0..backStack.lastIndex)) {
            while (backStack.lastIndex != targetIndex) {
                backStack.removeLastOrNull()
            }
        }
    }

    fun currentScreen(): T? = backStack.lastOrNull()

}
