/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selnedex.magicalwave.controller;

class SaveBroadActivity$1 {
}
