/*
 * Declares an empty package-private class with no members.
 */
package http;

class ParseBaseJsonCallBack$1 {
}
